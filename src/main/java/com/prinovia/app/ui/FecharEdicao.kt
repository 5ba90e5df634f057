/*
 * A callable that clears the shared match-under-edit state by setting editarPartida to null.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Partida

private class FecharEdicao(
    private val editarPartida: MutableState<Partida?>
) : () -> Unit {
    override fun invoke() {
        editarPartida.value = null
    }
}
