/*
 * Function object that sets the shared mostrarData flag to true when invoked.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

class AdminAbrirDataDialog(
    private val mostrarData: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        mostrarData.value = true
    }
}
