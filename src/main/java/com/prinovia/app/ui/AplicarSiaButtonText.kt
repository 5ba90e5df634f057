/*
 * Button label that switches to a progress text while the suggestion is being applied, and
 * recomposes when that state changes.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.AplicarSiaButtonText(aplicandoSiaState: MutableState<Boolean>) {
    Text(if (aplicandoSiaState.value) "Aplicando…" else "✅ Aprovar e aplicar")
}
