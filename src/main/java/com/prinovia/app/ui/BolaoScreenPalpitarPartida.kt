/*
 * Click handler that writes its bound Partida into the shared nullable palpitarPartidaState,
 * replacing whatever value it held.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Partida

internal class BolaoScreenPalpitarPartida(
    private val partida: Partida,
    private val palpitarPartidaState: MutableState<Partida?>,
) : () -> Unit {
    override fun invoke() {
        palpitarPartidaState.value = partida
    }
}
