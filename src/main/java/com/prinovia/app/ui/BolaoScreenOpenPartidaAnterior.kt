/*
 * Click handler that passes the bound Partida's id to the onAbrirPartida callback.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.Partida

internal class BolaoScreenOpenPartidaAnterior(
    private val onAbrirPartida: (Int) -> Unit,
    private val partida: Partida,
) : () -> Unit {
    override fun invoke() {
        onAbrirPartida(partida.id)
    }
}
