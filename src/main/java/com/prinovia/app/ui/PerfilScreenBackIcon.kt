/*
 * Draws a back-arrow button that runs the given callback.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class PerfilScreenBackIcon(private val onVoltar: (() -> Unit)?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When onVoltar is null nothing is emitted, so the slot stays empty instead of showing a
        // button with no action.
        if (onVoltar != null) {
            IconButton(onClick = onVoltar) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
            }
        }
    }
}
