package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogNomeInput(
    private val nome: MutableState<String>,
) : ((kotlin.String) -> Unit), kotlin.jvm.internal.Lambda<kotlin.Unit>(1) {
    override fun invoke(it: kotlin.String) {
        // Stores the field's new text in nome through pixConfigDialogSetNome.
        pixConfigDialogSetNome(nome, it)
    }
}
