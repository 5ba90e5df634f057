/*
 * Fills a lazy list with the visible matches, putting a date header before each run of matches
 * whose cabecalhoData text matches. Each row is a JogoPalpite bound to the edits map by match id.
 * Each row also reads the time from agora and stores its match in editarPartida when opened. A
 * header is only compared with the one directly before it, so a date that appears again after a
 * different date gets a second header.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.Partida

private class ListaVisiveis(
    private val visiveis: List<Partida>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val agora: MutableLongState,
    private val editarPartida: MutableState<Partida?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With header texts A, A, B in order, items 0 and 2 get headers and item 1 does not.
        scope.itemsIndexed(visiveis) { i, partida ->
            val cabecalho = cabecalhoData(partida.data)
            // Each item compares its date with the match before it in the list, whatever was
            // composed last.
            val ultimaData = if (i == 0) "" else cabecalhoData(visiveis[i - 1].data)
            // Date header only when the date differs from the previous match
            if (cabecalho != ultimaData) {
                // The header is emitted inside the same lazy item as its match, so it scrolls with
                // that row rather than staying pinned.
                Row(Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 2.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "📅 $cabecalho",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Scores default to empty text when the id has no entry. Each onChange stores home and
            // away together.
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
