/*
 * Click handler that marks its match as the one being edited by storing it in editarPartida.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Partida

internal class PalpitesEditarPartidaClick(
    private val partida: Partida,
    private val editarPartida: MutableState<Partida?>,
) : () -> Unit {
    override fun invoke() {
        editarPartida.value = partida
    }
}
