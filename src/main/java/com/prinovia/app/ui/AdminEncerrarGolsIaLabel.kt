/*
 * Renders the content of the AI-check button, showing a small white spinner instead of the text
 * while the loading flag is true.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.AdminEncerrarGolsIaLabel(iaCarregando: MutableState<Boolean>) {
    // Reading the state's value here means the label is redrawn whenever the flag changes.
    if (iaCarregando.value) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(text = "🤖 Verificar gols/cartões com IA", fontWeight = FontWeight.Bold)
    }
}
