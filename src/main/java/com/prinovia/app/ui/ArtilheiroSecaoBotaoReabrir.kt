/*
 * Composable bold label for the reopen button, showing the reopen cost from the given scorer data
 * in FZC.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.prinovia.app.data.ArtilheiroPartida

internal class ArtilheiroSecaoBotaoReabrir(private val art: ArtilheiroPartida) : @Composable ((RowScope) -> Unit)
{
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The cost is put straight into the string with no formatting, so it appears as its plain
        // toString form.
        Text("🪙 Reabrir por 1 min (${art.custoReabrir} FZC)", fontWeight = FontWeight.Bold)
    }
}
