/*
 * Click handler for one player row that reports that player's name and team id to onEscolher.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.ArtJogador

private class ArtilheiroSecaoEscolherJogador(private val onEscolher: (String, Int?) -> Unit, private val jogador: ArtJogador, private val expandido: MutableState<Boolean>) : () -> Unit
{
    override fun invoke() {
        onEscolher(jogador.nome, jogador.selecaoId)
        // The list is collapsed only after the choice is reported, so it closes once a pick is
        // made.
        expandido.value = false
    }
}
