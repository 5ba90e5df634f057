/*
 * Fills a lazy list with one statement, in a fixed order: a summary card, a composition card, an
 * optional performance card, a "Detalhe por jogo" heading, then one row per game. Every item reads
 * the single response object passed in at construction.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.ExtratoResponse

/**
 * Implements the lazy-list content lambda as a class, so an instance can be passed wherever a
 * LazyListScope.() -> Unit is expected.
 */
internal class ExtratoColumnContent(private val d: ExtratoResponse) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Card(modifier = Modifier.fillMaxWidth()) {
                ExtratoCardBody(d)
            }
        }
        scope.item { ComposicaoCard(d) }
        // When analise is null, the performance card is left out and the heading follows the
        // composition card directly.
        d.analise?.let { a ->
            scope.item { DesempenhoIaCard(a) }
        }
        scope.item {
            Text(
                "Detalhe por jogo",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            )
        }
        // The placeholder only adds to the list; items below still runs, with a count of zero it
        // emits nothing.
        if (d.jogos.isEmpty()) {
            scope.item {
                Text(
                    "Nenhuma aposta fechada ainda.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // The null key makes rows keyed by position, and the lambda gives every row a null content
        // type.
        scope.items(d.jogos.size, null, { null }) { index ->
            ExtratoLinha(jogo = d.jogos[index])
        }
    }
}

@Composable
private fun ExtratoCardBody(d: ExtratoResponse) {
    Column(Modifier.padding(16.dp)) {
        Text(d.participante.nome, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
        // With posicao 3, acertos 5 and placaresExatos 2, this reads "3º lugar · … pts · 5 acertos
        // · 2 exatos".
        Text("${d.posicao}º lugar · ${fmtPts(d.total)} pts · ${d.acertos} acertos · ${d.placaresExatos} exatos")
    }
}
