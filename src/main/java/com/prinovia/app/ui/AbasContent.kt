/*
 * Draws one tab per key/label pair, highlights the tab whose key matches the shared selection
 * state, and writes a tab's key into that state when it is clicked.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp

private class AbasContent(
    private val abas: List<Pair<String, String>>,
    private val contagem: Map<String, Int>,
    private val abaSel: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        abas.forEach { (chave, rotulo) ->
            val n = contagem[chave] ?: 0
            // Keying remember on the tab key keeps the same click lambda across recompositions.
            Tab(abaSel.value == chave, remember(chave) { { abaSel.value = chave } },
                text = { Text(if (n > 0) "$rotulo ($n)" else rotulo, fontSize = 13.sp) })
        }
    }
}
