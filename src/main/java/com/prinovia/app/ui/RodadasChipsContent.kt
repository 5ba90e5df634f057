/*
 * Adds one FilterChip per round number to a lazy list, labelled "Rodada" plus the number. A chip
 * is selected and bold when its number equals rodadaSel, and clicking it writes that number, so
 * the others deselect.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

internal class RodadasChipsContent(
    private val rodadas: List<Int>,
    private val rodadaSel: MutableIntState,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(scope: LazyListScope) {
        // A repeated number yields chips that select together.
        scope.items(rodadas) { r ->
            FilterChip(
                selected = r == rodadaSel.intValue,
                onClick = { rodadaSel.intValue = r },
                label = {
                    Text(
                        text = "Rodada " + r,
                        fontWeight = if (r == rodadaSel.intValue) FontWeight.Bold else FontWeight.Normal,
                    )
                },
            )
        }
    }
}
