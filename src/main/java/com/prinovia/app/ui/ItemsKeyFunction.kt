package com.prinovia.app.ui

// Maps a lazy list index to the key of the item at that index
public class ItemsKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be within items, or get throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
