/*
 * String callback that forwards each new key value and its state to pixConfigDialogSetChave.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogChaveInput(
    private val chave: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        pixConfigDialogSetChave(chave, it)
    }
}
