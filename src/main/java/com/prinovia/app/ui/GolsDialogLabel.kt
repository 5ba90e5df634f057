/*
 * Supplies a row's text label, showing a progress text while the shared aplicando state is true
 * and an approve text otherwise.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class GolsDialogLabel(
    private val aplicando: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading aplicando.value during composition makes the label recompose when the flag
        // changes.
        Text(if (aplicando.value) "Aplicando…" else "✅ Aprovar e aplicar")
    }
}
