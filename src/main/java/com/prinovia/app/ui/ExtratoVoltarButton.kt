/*
 * Draws a back-arrow icon button that calls the supplied onVoltar callback when tapped.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun ExtratoVoltarButton(onVoltar: () -> Unit) {
    IconButton(onClick = onVoltar) {
        // The auto-mirrored arrow flips in right-to-left layouts, and "Voltar" is its content
        // description for accessibility services.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar")
    }
}
