package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Back button content. Clicking calls onVoltar, and the icon has no content description.
 */
private class RankingBackButton(
    private val onVoltar: () -> Unit,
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
                traceEventStart(1852141502, p2, -1, "com.prinovia.app.ui.RankingScreen.<anonymous>.<anonymous> (RankingScreen.kt:57)")
            }
            IconButton(
                onClick = onVoltar,
                content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) },
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
