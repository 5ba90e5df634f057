package com.prinovia.app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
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

/**
 * Each run of consecutive matches whose cabecalhoData is equal gets one date header. The list must
 * be sorted by date, or a date's header will repeat.
 */
private class ListaVisiveis(
    private val visiveis: List<Partida>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val agora: MutableLongState,
    private val editarPartida: MutableState<Partida?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // This variable is shared by every item lambda. Each item compares its date with the
        // header set by the item composed just before it.
        var ultimaData = ""
        scope.items(visiveis) { partida ->
            val cabecalho = cabecalhoData(partida.data)
            // Date header only when the date differs from the previous match
            if (cabecalho != ultimaData) {
                // This is set before drawing, so the next match with the same date skips its
                // header.
                ultimaData = cabecalho
                Row(Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 2.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "📅 $cabecalho",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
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
