package com.prinovia.app.ui

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight

/**
 * Two tabs: index 0 is the pool, and index 1 is labelled by rotuloCampeonato.
 */
private class RankingTabs(
    private val rankTabState: MutableIntState,
    private val rotuloCampeonato: String,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // When no input changed and the composer allows skipping, the previous output is kept.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    281962177,
                    p2,
                    -1,
                    "com.prinovia.app.ui.RankingScreen.<anonymous>.<anonymous>.<anonymous> (RankingScreen.kt:70)",
                )
            }
            // Selection and bold weight both read rankTabState, so they always agree. Clicking
            // writes the tab's index.
            Tab(
                selected = rankTabState.intValue == 0,
                onClick = { rankTabState.intValue = 0 },
                text = {
                    Text(
                        "Bolão",
                        fontWeight =
                            if (rankTabState.intValue == 0) {
                                FontWeight.Bold
                            } else {
                                FontWeight.Normal
                            },
                    )
                },
            )
            // Any value other than 0 or 1 leaves both tabs unselected and normal weight.
            Tab(
                selected = rankTabState.intValue == 1,
                onClick = { rankTabState.intValue = 1 },
                text = {
                    Text(
                        rotuloCampeonato,
                        fontWeight =
                            if (rankTabState.intValue == 1) {
                                FontWeight.Bold
                            } else {
                                FontWeight.Normal
                            },
                    )
                },
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
