/*
 * Turns a position into its item's content type; bad positions throw.
 */
package com.prinovia.app.ui

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? = contentType(items[position])
}
