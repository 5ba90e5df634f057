package com.prinovia.app.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.prinovia.app.data.RankLinha
import com.prinovia.app.data.RankShare

/**
 * Top bar actions for the ranking screen: a share button over the loaded rows.
 */
private class RankingTopBarActions(
    private val linhasState: MutableState<List<RankLinha>?>,
    private val context: Context,
    private val nomeState: MutableState<String>,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skips recomposition when the flags show no change and the composer allows it.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1675605493,
                    p3,
                    -1,
                    "com.prinovia.app.ui.RankingScreen.<anonymous>.<anonymous> (RankingScreen.kt:59)",
                )
            }
            // Reading the state here ties this body to it, so the button appears once rows arrive.
            val linhas = linhasState.value
            // Hidden while rows are null or empty, so an empty ranking is never shared.
            if (!linhas.isNullOrEmpty()) {
                // The name is read when clicked, so the latest value is shared.
                IconButton(
                    onClick = {
                        RankShare.compartilhar(
                            context,
                            nomeState.value,
                            linhas,
                        )
                    },
                    content = { Icon(Icons.Filled.Share, contentDescription = null) },
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
