package com.prinovia.app.ui

/** Maps a list index to the content type of the item at that index. */
class ItemContentTypeLambda<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Same lookup as ItemKeyLambda, but the result may be null.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
