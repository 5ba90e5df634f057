package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.Partida

/**
 * Rows are keyed by position (key = null). Edits are stored by partida id, so they do not depend
 * on row order.
 */
internal class PalpitesLazyColumnContent(
    private val filtrados: List<Partida>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val agora: MutableLongState,
    private val editarPartida: MutableState<Partida?>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        p1.items(
            count = filtrados.size,
            key = null,
            contentType = PalpitesColumnContentType(PalpitesColumnNoType, filtrados),
            itemContent = PalpitesColumnItemContent(filtrados, edits, agora, editarPartida),
        )
    }
}
