/*
 * Composable button label whose wording depends on whether the user's scorer pick already names a
 * player.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.prinovia.app.data.ArtilheiroPartida

private class ArtilheiroSecaoBotaoEscolher(private val art: ArtilheiroPartida) : @Composable ((RowScope) -> Unit)
{
    @Composable
    override fun invoke(rowScope: RowScope) {
        // A null pick or a null or blank player name falls back to "", so the label reads
        // "Escolher jogador".
        Text(if (((art.meu?.jogador) ?: "").isNotBlank()) "Trocar jogador" else "Escolher jogador")
    }
}
