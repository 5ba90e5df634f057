package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

/**
 * Filter for the title field: at most 80 chars.
 */
internal class PushTituloFilter(
    private val pushTitulo: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Truncates instead of rejecting: pasting 100 chars keeps the first 80.
        pushTitulo.value = it.take(80)
    }
}
