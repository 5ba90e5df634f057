/*
 * Zero-argument callback that passes its held pay flag and true to pixCardSetMostrarPagar.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixCardMostrarPagar(
    private val mostrarPagar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        pixCardSetMostrarPagar(mostrarPagar, true)
    }
}
