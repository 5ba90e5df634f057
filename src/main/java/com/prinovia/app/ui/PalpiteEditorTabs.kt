/*
 * Draws three tabs, Agenda, Placar and Hierarquia, bound to one shared int state that holds the
 * selected index, 0 to 2; clicking a tab writes its own index there.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/** Abas do editor de palpite; a aba clicada vira a selecionada. */
private class PalpiteEditorTabs(
    private val selectedTab: MutableIntState,
) {
    /**
     * An index outside 0 to 2 leaves no tab marked selected, because each tab compares against a
     * fixed number.
     */
    @Composable
    operator fun invoke() {
        Tab(
            selected = selectedTab.intValue == 0,
            onClick = { selectedTab.intValue = 0 },
            text = { Text("Agenda") },
        )
        Tab(
            selected = selectedTab.intValue == 1,
            onClick = { selectedTab.intValue = 1 },
            text = { Text("Placar") },
        )
        Tab(
            selected = selectedTab.intValue == 2,
            onClick = { selectedTab.intValue = 2 },
            text = { Text("Hierarquia") },
        )
    }
}
