/*
 * Supplies the bold text of a button label. It shows "Alterar palpite" when a prediction already
 * exists and "Realizar palpite" otherwise.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

private class TemPalpiteButtonLabel(
    private val temPalpite: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            if (temPalpite) "Alterar palpite" else "Realizar palpite",
            fontWeight = FontWeight.Bold
        )
    }
}
