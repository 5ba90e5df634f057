/*
 * Writes "geral" into filtroState when invoked; Compose readers of it then recompose.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class SelectGeralFiltro(
    private val filtroState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        filtroState.value = "geral"
    }
}
