package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.prinovia.app.data.RankLinha

/**
 * List item showing the zone legend, sized by the whole list.
 */
private class RankingZonasItem(
    private val itens: List<RankLinha>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1066545402,
                    p3,
                    -1,
                    "com.prinovia.app.ui.RankingScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RankingScreen.kt:90)",
                )
            }
            // This is the full row count, not the visible part. For example, 20 rows gives
            // totalParticipantes = 20.
            ZonasLegenda(
                totalParticipantes = itens.size,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
