/*
 * Zero-argument callback that hands its stored flag and true to pixCardSetMostrarConfig.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixCardMostrarConfigAlt(
    private val mostrarConfig: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        pixCardSetMostrarConfig(mostrarConfig, true)
    }
}
