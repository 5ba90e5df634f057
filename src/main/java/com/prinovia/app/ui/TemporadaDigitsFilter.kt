/*
 * Keeps only the digit characters of the season field input.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

/**
 * Campo de temporada: so digitos.
 */
internal class TemporadaDigitsFilter(
    private val temporada: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // For example, "20a24" becomes "2024", and empty input stays empty.
        temporada.value = it.filter { c -> c.isDigit() }
    }
}
