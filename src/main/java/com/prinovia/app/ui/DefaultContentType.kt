/*
 * Content-type lambda that gives every lazy list item the same null type.
 */
package com.prinovia.app.ui

internal object DefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
