/*
 * Returns the key of the item at the given position.
 */
package com.prinovia.app.ui

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? = key(items[position])
}
