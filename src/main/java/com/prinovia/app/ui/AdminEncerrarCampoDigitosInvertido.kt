package com.prinovia.app.ui

// Accepts only up to two digits for the away score.
internal class AdminEncerrarCampoDigitosInvertido(
    private val onChange: (String, String) -> Unit,
    private val m: String,
) : (String) -> Unit {
    override fun invoke(t: String) {
        // Same rule as the home field; empty text clears it.
        if (t.length <= 2) {
            // The home value m is passed through unchanged.
            if (t.all { it.isDigit() }) onChange(m, t)
        }
    }
}
