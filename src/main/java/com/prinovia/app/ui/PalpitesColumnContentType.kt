package com.prinovia.app.ui

/**
 * Turns an index into contentType(items[position]). position must be a valid index of items.
 */
internal class PalpitesColumnContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override operator fun invoke(position: Int): Any? = contentType(items[position])
}
