/*
 * Draws one Compose tab per label, tracking the selected index in a shared MutableIntState.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

internal class BolaoScreenAbas(
    private val abas: List<String>,
    private val abaSelState: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        // Clicking writes the tab's index; recomposition then bolds and selects only the matching
        // tab.
        abas.forEachIndexed { i, t ->
            Tab(selected = abaSelState.intValue == i, onClick = { abaSelState.intValue = i }, text = { Text(t, fontWeight = if (abaSelState.intValue == i) FontWeight.Bold else FontWeight.Normal) })
        }
    }
}
