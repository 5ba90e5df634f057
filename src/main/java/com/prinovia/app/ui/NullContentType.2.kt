package com.prinovia.app.ui

/** Default content type for list items: none. */
object NullContentType : Function1<Any?, Nothing?> {
    /**
     * Always returns null, whatever item is passed.
     */
    override fun invoke(it: Any?): Nothing? = null
}
