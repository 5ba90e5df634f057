/*
 * Draws a single notifications icon button as RowScope content; tapping it runs the supplied
 * callback.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * As a function-type object, an instance can be passed directly wherever row content is expected.
 */
private class PerfilScreenActions(private val onNotificacoes: () -> Unit) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        IconButton(onClick = onNotificacoes) {
            Icon(Icons.Filled.Notifications, "Notificacoes")
        }
    }
}
