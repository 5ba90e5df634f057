/*
 * Clears the chosen deadline date, so its label shows the prompt again.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

class AdminLimparDataPrazo(
    private val dataPrazo: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        dataPrazo.value = ""
    }
}
