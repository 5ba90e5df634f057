package com.prinovia.app.ui

/** Maps a list index to the key of the item at that index. */
class ItemKeyLambda<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Looks up items on each call; an out-of-range index throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
