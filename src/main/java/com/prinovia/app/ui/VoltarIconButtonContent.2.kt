package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Botão de voltar da barra superior da carteira.
private class VoltarIconButtonContent(private val onVoltar: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onVoltar) {
            // Screen readers announce "Voltar"; the arrow icon has no visible text.
            Icon(Icons.Default.ArrowBack, contentDescription = "Voltar")
        }
    }
}
