package com.prinovia.app.ui

/**
 * Turns an index into key(items[p1]). p1 must be a valid index of items.
 */
internal class PalpitesColumnKey(private val key: (Any) -> Any, private val items: List<Any>) :
    (Int) -> Any {
    override operator fun invoke(p1: Int): Any = key(items[p1])
}
