/*
 * Renders an info icon button for a top app bar's actions row, calling onRegulamento on click.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BolaoScreenRegulamentoButton(
    private val onRegulamento: () -> Unit,
) {
    // Receives the TopAppBar actions row scope.
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        // The content description "Regulamento" is the label accessibility services read for this
        // icon.
        IconButton(onClick = onRegulamento) { Icon(imageVector = Icons.Default.Info, contentDescription = "Regulamento") }
    }
}
