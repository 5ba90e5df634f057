package com.prinovia.app.ui

// Accepts only up to two digits for the home score.
internal class AdminEncerrarCampoDigitos(
    private val onChange: (String, String) -> Unit,
    private val v: String,
) : (String) -> Unit {
    override fun invoke(t: String) {
        // Empty text passes both checks, so the field can be cleared.
        if (t.length <= 2) {
            // The away value v is passed through unchanged.
            if (t.all { it.isDigit() }) onChange(t, v)
        }
    }
}
