/*
 * Sort key that orders players by name, using plain case-sensitive String comparison.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.ArtJogador

private class ArtilheiroSecaoOrdenarPorNome : (ArtJogador) -> Comparable<*>
{
    override fun invoke(it: ArtJogador): Comparable<*> = it.nome
}
