/*
 * Fills a lazy list with one JogoPalpite row per filtered match, all wired to shared state. Typed
 * scores are read from and written back to the edits map keyed by match id. The time comes from
 * agora, and the open callback stores the match in editarPartida.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.Partida

private class ListaFiltrados(
    private val filtrados: List<Partida>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val agora: MutableLongState,
    private val editarPartida: MutableState<Partida?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Reading agora.longValue inside each item subscribes that item to the clock, so rows
        // recompose when it changes. Each edit replaces the whole pair for the id.
        scope.items(filtrados) { partida ->
            JogoPalpite(
                p = partida,
                agora = agora.longValue,
                mandante = edits[partida.id]?.first ?: "",
                visitante = edits[partida.id]?.second ?: "",
                onChange = { m, v -> edits[partida.id] = Pair(m, v) },
                onAbrirModal = { editarPartida.value = partida }
            )
        }
    }
}
