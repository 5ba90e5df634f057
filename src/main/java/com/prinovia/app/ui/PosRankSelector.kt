/*
 * Maps an ArtJogador to the Comparable value jogadorPosRank returns for its pos.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.ArtJogador

internal object PosRankSelector : (ArtJogador) -> Comparable<*> {
    override fun invoke(jogador: ArtJogador): Comparable<*> {
        return jogadorPosRank(jogador.pos)
    }
}
