/*
 * Picks the clean-cache button label from a shared flag.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Corpo do botao: texto muda enquanto limpa o cache.
 */
internal class LimparCacheButtonContent(
    private val limpando: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
            // Reading the flag during composition makes the label recompose whenever the click
            // handler changes it.
            Text(if (limpando.value) "Limpando…" else "Limpar cache agora")
        }
}
