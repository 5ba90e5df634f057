/*
 * Sort key that orders players by the rank jogadorPosRank gives their position.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.ArtJogador

private class ArtilheiroSecaoOrdenarPorPosicao : (ArtJogador) -> Comparable<*>
{
    override fun invoke(it: ArtJogador): Comparable<*> = com.prinovia.app.ui.jogadorPosRank(it.pos)
}
