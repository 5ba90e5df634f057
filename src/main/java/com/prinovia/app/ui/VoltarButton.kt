/*
 * Composable back button: an icon button with the auto-mirrored back arrow that calls the supplied
 * onVoltar on click.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon

private class VoltarButton(
    private val onVoltar: () -> Unit
) {
    @androidx.compose.runtime.Composable
    fun Content() {
        androidx.compose.material3.IconButton(
            onClick = onVoltar,
            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        )
    }
}
