package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixCardMostrarConfigEdit(
    private val mostrarConfig: MutableState<Boolean>,
) : (() -> Unit), kotlin.jvm.internal.Lambda<kotlin.Unit>(0) {
    /**
     * Always sets mostrarConfig to true rather than toggling, so repeated taps keep it open.
     */
    override fun invoke() {
        pixCardSetMostrarConfig(mostrarConfig, true)
    }
}
