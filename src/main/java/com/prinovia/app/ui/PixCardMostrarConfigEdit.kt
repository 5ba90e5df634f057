/*
 * Zero-argument callback passing its held config flag and true to pixCardSetMostrarConfig.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixCardMostrarConfigEdit(
    private val mostrarConfig: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        pixCardSetMostrarConfig(mostrarConfig, true)
    }
}
