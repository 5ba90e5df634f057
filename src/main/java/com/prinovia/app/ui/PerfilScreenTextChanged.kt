package com.prinovia.app.ui

/** Ignores text changes. */
private object PerfilScreenTextChanged : (String) -> Unit {
    /**
     * The argument is discarded, and nothing is stored or forwarded.
     */
    override fun invoke(text: String) {}
}
