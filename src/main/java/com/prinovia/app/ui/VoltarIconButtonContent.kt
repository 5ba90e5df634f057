/*
 * Renders a back-arrow IconButton that calls onVoltar when tapped, and the arrow mirrors in
 * right-to-left layouts.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class VoltarIconButtonContent(
    private val onVoltar: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onVoltar) {
            // The contentDescription gives screen readers a label, since the icon alone shows no
            // text.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
        }
    }
}
