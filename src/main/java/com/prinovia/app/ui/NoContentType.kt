/*
 * Content-type function that returns null for any item, giving all items one type.
 */
package com.prinovia.app.ui

private object NoContentType : (Any?) -> Nothing? {
    override fun invoke(obj: Any?): Nothing? = null
}
