package com.prinovia.app.ui

/**
 * Turns an index into contentType(items[p1]). p1 must be a valid index of items.
 */
internal class PalpitesColumnContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override operator fun invoke(p1: Int): Any? = contentType(items[p1])
}
