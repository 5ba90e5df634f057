package com.prinovia.app.ui

/**
 * Turns an index into key(items[position]). position must be a valid index of items.
 */
internal class PalpitesRowKey(private val key: (Any) -> Any, private val items: List<Any>) :
    (Int) -> Any {
    override operator fun invoke(position: Int): Any = key(items[position])
}
