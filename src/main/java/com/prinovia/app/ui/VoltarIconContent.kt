/*
 * Renders a clickable back-arrow icon that calls the supplied back handler when tapped. The icon
 * is given a null content description.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class VoltarIconContent(
    private val onVoltar: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onVoltar) {
            Icon(Icons.Default.ArrowBack, null)
        }
    }
}
