/*
 * Draws two tabs, Meu and Adm, selected by index 0 or 1 in a MutableIntState that the caller owns.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

private class PerfilScreenTabs(private val perfilTab: MutableIntState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered click lambdas keep the same instance across recompositions; with value 1,
        // only Adm is selected and shown bold.
        Tab(selected = perfilTab.value == 0, onClick = remember { { perfilTab.value = 0 } }, text = {
            Text("Meu", fontWeight = if (perfilTab.value == 0) FontWeight.Bold else FontWeight.Normal)
        })
        Tab(selected = perfilTab.value == 1, onClick = remember { { perfilTab.value = 1 } }, text = {
            Text("Adm", fontWeight = if (perfilTab.value == 1) FontWeight.Bold else FontWeight.Normal)
        })
    }
}
