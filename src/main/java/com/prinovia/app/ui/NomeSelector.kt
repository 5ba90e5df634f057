/*
 * Maps an ArtJogador to its nome as a Comparable key for ordering.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.ArtJogador

internal object NomeSelector : (ArtJogador) -> Comparable<*> {
    override fun invoke(jogador: ArtJogador): Comparable<*> {
        return jogador.nome
    }
}
