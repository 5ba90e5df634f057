package com.prinovia.app.ui

// Default content type for list items: none.
private object NullItemContentType : (Any?) -> Nothing? {
    /**
     * Every item maps to null, so all items share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
