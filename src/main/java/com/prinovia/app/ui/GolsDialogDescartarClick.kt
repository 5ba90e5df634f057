package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.IaEventosResponse

class GolsDialogDescartarClick(
    private val aplicando: MutableState<Boolean>,
    private val sugestao: MutableState<IaEventosResponse?>
) : () -> Unit {
    override fun invoke() {
        // The suggestion can only be discarded while nothing is being applied
        if (!aplicando.value) {
            // Setting null leaves no suggestion held, so repeated clicks change nothing further.
            sugestao.value = null
        }
    }
}
