/*
 * Chooses the sync button body from a shared flag: a small spinner while it is true, the action
 * text otherwise.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Corpo do botao: spinner enquanto sincroniza, texto quando parado.
 */
internal class SincronizarButtonContent(
    private val sincronizando: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(RowScope: RowScope) {
            // Reading the flag here makes this content recompose whenever the flag changes.
            if (sincronizando.value) {
                // The fixed 22 dp size with a 2 dp stroke keeps the spinner small, and onPrimary
                // is the theme color for content on primary surfaces.
                CircularProgressIndicator(
                    Modifier.size(22.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else Text("Sincronizar agora")
        }
}
