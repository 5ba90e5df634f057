/*
 * Click action that only sets the shared mostrarEntrar flag to true.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class MostrarEntrarAction(
    private val mostrarEntrar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mostrarEntrar.value = true
    }
}
