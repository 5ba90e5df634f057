package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogCidadeInput(
    private val cidade: MutableState<String>,
) : ((kotlin.String) -> Unit), kotlin.jvm.internal.Lambda<kotlin.Unit>(1) {
    override fun invoke(it: kotlin.String) {
        // Stores the field's new text in cidade through pixConfigDialogSetCidade.
        pixConfigDialogSetCidade(cidade, it)
    }
}
