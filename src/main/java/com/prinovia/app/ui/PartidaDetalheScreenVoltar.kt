/*
 * Navigation icon for the match detail top bar: a back arrow button that calls the supplied
 * onVoltar handler when tapped.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class PartidaDetalheScreenVoltar(private val onVoltar: () -> Unit) : @Composable () -> Unit
{
    @Composable
    override fun invoke() {
        // The AutoMirrored icon flips the arrow in right-to-left layouts.
        IconButton(onClick = onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") }
    }
}
