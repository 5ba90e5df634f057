/*
 * Renders the deadline button label inside a row, reading dataPrazo so the text recomposes
 * whenever that shared state changes.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AdminDataPrazoTexto(
    private val dataPrazo: MutableState<String>
) {

    @Composable
    fun RowScope.Texto() {
        Text(
            if (dataPrazo.value.isBlank())
                "📅 Escolher data limite"
            else
                "📅 ${dataPrazo.value}"
        )
    }
}
