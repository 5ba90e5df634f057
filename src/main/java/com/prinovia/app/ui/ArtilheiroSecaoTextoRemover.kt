/*
 * Composable label for the remove-my-pick action. It is drawn in the colour passed in, so the
 * caller decides its shade.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ArtilheiroSecaoTextoRemover(private val red: Color) : @Composable ((RowScope) -> Unit)
{
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text("Remover meu palpite", color = red)
    }
}
