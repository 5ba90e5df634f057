package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.IaEventosResponse

internal class SiaCloseAction(
    private val aplicandoSiaState: MutableState<Boolean>,
    private val siaState: MutableState<IaEventosResponse?>,
) : Function0<Unit> {
    override fun invoke() {
        // The suggestion stays open while it is being applied
        if (aplicandoSiaState.value) {
            return
        }
        // Clearing the state hides the suggestion and discards its events.
        siaState.value = null
    }
}
