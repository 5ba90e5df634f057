/*
 * Button label that reads the same saving flag SaveAction sets and clears, so it shows the saving
 * text while a save is running.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/** Conteúdo da label do botão de salvar ("Salvando…" enquanto grava). */
private class SaveButtonLabel(
    private val salvando: MutableState<Boolean>,
) {
    /**
     * The RowScope receiver fits the row-shaped content slot of a button.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            if (salvando.value) "Salvando…" else "Atualizar Palpite",
            fontWeight = FontWeight.Bold,
        )
    }
}
