/*
 * Sets filtroState to "pagantes" on each call, replacing whatever value it held.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class SelectPagantesFiltro(
    private val filtroState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        filtroState.value = "pagantes"
    }
}
