package com.prinovia.app.ui

// Maps a lazy list index to the content type of the item at that index
public class ItemsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be within items, or get throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
