/*
 * Supplies null as the content type for every item, whatever it is.
 */
package com.prinovia.app.ui

public object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
