/*
 * String callback that forwards each new name value and its state to pixConfigDialogSetNome.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogNomeInput(
    private val nome: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pixConfigDialogSetNome(nome, it)
    }
}
