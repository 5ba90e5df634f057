/*
 * String callback that forwards each new city value and its state to pixConfigDialogSetCidade.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogCidadeInput(
    private val cidade: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pixConfigDialogSetCidade(cidade, it)
    }
}
