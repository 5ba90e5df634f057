/*
 * Shows one participant's score statement for a pool. ExtratoScreen fetches it through Repository,
 * keeps it in Compose state, and shows an error box with retry, a loading box, or a lazy list
 * built by ExtratoColumnContent from the loaded response. DesempenhoIaCard, ExtratoLinha and
 * ComposicaoCard are the cards for that list. ResumoChip, LinhaComp and fmtPontos are their
 * helpers, and fmtPontos is the shared formatter that drops a zero fraction and writes a comma as
 * the decimal separator.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.AnaliseDesempenho
import com.prinovia.app.data.ExtratoJogo
import com.prinovia.app.data.ExtratoResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Orange
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Conferência de pontuação de um participante. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExtratoScreen(
    bolaoId: Int,
    participanteId: Int,
    onVoltar: () -> Unit,
) {
    // The repository is remembered so recompositions reuse one instance. The coroutine scope
    // belongs to the composition, so a running load is cancelled when the screen leaves.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // Rendering reads these as three states: erro set shows the error, data null with no error
    // shows loading, and data set shows the list. carga keeps the running Job so the next load can
    // cancel it.
    var data by remember { mutableStateOf<ExtratoResponse?>(null) }
    var erro by remember { mutableStateOf<String?>(null) }
    var carga by remember { mutableStateOf<Job?>(null) }

    // Both states are cleared first, so a retry shows the loading box at once instead of the old
    // error or old data. A failure stores only a fixed message and drops its cause.
    fun carregar() {
        erro = null; data = null
        // A new load cancels the one still running, so its late answer can't replace the newer one.
        carga?.cancel()
        carga = scope.launch {
            repo.extratoParticipante(bolaoId, participanteId)
                .onSuccess { data = it }
                .onFailure { erro = "Não foi possível carregar o extrato." }
        }
    }
    // Keyed on both ids, so the first composition loads and a change of pool or participant loads
    // again. A recomposition with the same ids does not reload.
    LaunchedEffect(bolaoId, participanteId) { carregar() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("Meu extrato")
                },
                navigationIcon = {
                    IconButton(onClick = onVoltar) {
                        // The arrow is drawn as text, sized to titleLarge to match the bar's
                        // title.
                        Text("←", fontSize = MaterialTheme.typography.titleLarge.fontSize)
                    }
                },
            )
        },
    ) { inner ->
        Box(modifier = Modifier.padding(inner).fillMaxSize()) {
            // data is a delegated var, so Kotlin cannot smart-cast it. The local copy lets the
            // else branch pass it on as non-null.
            val dadosAq = data
            if (erro != null) {
                // The same holds for erro, hence the !!, which rests on the null check just above.
                // Retry calls carregar, which clears erro before loading.
                ErroBox(erro!!, onTentar = { carregar() })
            } else if (dadosAq == null) {
                CarregandoBox()
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = ExtratoColumnContent(dadosAq),
                )
            }
        }
    }
}

@Composable
internal fun DesempenhoIaCard(d: AnaliseDesempenho) {
    // Only the exact strings "em alta" and "em queda" get a colour. Any other value, including
    // other casing, falls back to muted onSurface.
    val corTend = when (d.tendencia) {
        "em alta" -> Green
        "em queda" -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.10f),
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("🤖", style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.width(8.dp))
                Text(
                    "Análise de desempenho (IA)",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                // The chip uses the trend colour at 15% alpha as its background and at full
                // strength for its text.
                Chip(d.tendencia, corTend.copy(alpha = 0.15f), corTend)
            }
            Spacer(Modifier.height(8.dp))
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
            ) {
                Text(
                    "Tendência: ${d.tendencia}",
                    modifier = Modifier.padding(10.dp),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                d.narrativa,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f),
            )
            Spacer(Modifier.height(14.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip has weight 1f, so the first row splits the width in three and the
                // second in two, which makes the second row's chips wider. The numbers are shown
                // with their plain toString plus "%".
                ResumoChip("Taxa acerto", "${d.taxaAcerto}%", Modifier.weight(1f))
                ResumoChip("Média/jogo", d.mediaPontos.toString(), Modifier.weight(1f))
                ResumoChip("Sequência", d.maiorSequencia.toString(), Modifier.weight(1f))
            }
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ResumoChip("Chance Top 10", "${d.probTop10}%", Modifier.weight(1f))
                ResumoChip("Chance título", "${d.probCampeao}%", Modifier.weight(1f))
            }
            // The spacer sits inside let, so no gap is left when melhorSelecao is null.
            d.melhorSelecao?.let {
                Spacer(Modifier.height(10.dp))
                Text(
                    "⭐ Mais certeiro com: $it",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(0.7f),
                )
            }
        }
    }
}

@Composable
private fun ResumoChip(rotulo: String, valor: String, modifier: Modifier = Modifier) {
    Surface(modifier = modifier, shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant) {
        Column(Modifier.padding(vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(valor, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium)
            Text(rotulo, style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurface.copy(0.6f))
        }
    }
}

@Composable
internal fun ExtratoLinha(jogo: ExtratoJogo) {
    // Only a strictly positive total counts as a win. Zero and negative totals both get the error
    // colour unless the game is exato.
    val ganhou = jogo.pontosTotal > 0
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Fase • rodada  +  badge de pontos
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The round goes after a middle dot only when present, e.g. faseNome "Grupos" with
                // rodada 2 gives "Grupos · 2".
                Text(
                    jogo.faseNome + (jogo.rodada?.let { " · $it" } ?: ""),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
                // The "+" is added only for a win, and a negative total brings its own minus from
                // fmtPontos. For example, 3.0 gives "+3 pts", -0.5 gives "-0,5 pts" and 0.0 gives
                // "0 pts".
                Chip(
                    texto = (if (ganhou) "+" else "") + "${fmtPontos(jogo.pontosTotal)} pts",
                    cor = when {
                        // `exato` is checked before `ganhou`, so an exact hit is Orange whatever
                        // its point total. The same order must be kept in the `fg` branch.
                        jogo.exato -> Orange.copy(alpha = 0.15f)
                        ganhou -> Green.copy(alpha = 0.15f)
                        else -> MaterialTheme.colorScheme.error.copy(alpha = 0.15f)
                    },
                    textoCor = when {
                        jogo.exato -> Orange
                        ganhou -> Green
                        else -> MaterialTheme.colorScheme.error
                    },
                )
            }
            Spacer(Modifier.height(8.dp))
            // Resultado oficial
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both side rows take weight 1f, which keeps the score centred. The home side
                // aligns to the end and the away side to the start, so both flags sit next to the
                // score.
                Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(jogo.mandante.cod, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.width(8.dp))
                    Bandeira(jogo.mandante.bandeira, 24)
                }
                Text("  ${jogo.resultado.m} × ${jogo.resultado.v}  ",
                    fontWeight = FontWeight.ExtraBold)
                Row(Modifier.weight(1f), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Bandeira(jogo.visitante.bandeira, 24)
                    Spacer(Modifier.width(8.dp))
                    Text(jogo.visitante.cod, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(8.dp))
            // Palpite + detalhamento
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A game with no guess shows a dash in place of the score.
                val pal = jogo.palpite?.let { "${it.m} × ${it.v}" } ?: "—"
                Text("Palpite: ", style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                Text(pal, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
            }
            // A detail that is empty or only whitespace is skipped together with its spacer.
            if (jogo.detalhe.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text(jogo.detalhe, style = MaterialTheme.typography.labelSmall,
                    color = if (ganhou) Green else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }
    }
}

/**
 * Whole values go through toInt, so 3.0 gives "3" and -2.0 gives "-2" (its remainder is -0.0,
 * which equals 0.0). Other values keep toString with the dot replaced, so 2.5 gives "2,5".
 */
private fun fmtPontos(v: Double): String =
    if (v % 1.0 == 0.0) v.toInt().toString() else v.toString().replace('.', ',')

@Composable
internal fun ComposicaoCard(r: ExtratoResponse) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text("Composição da pontuação", fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(10.dp))
            // Each of the three parts goes through fmtPontos and then LinhaComp, which decides
            // whether to add the sign.
            LinhaComp("⚽ Acertos de placar/resultado", fmtPontos(r.resumo.placar))
            LinhaComp("🥅 Goleador (palpite por jogo)", fmtPontos(r.resumo.goleador))
            LinhaComp("⭐ Palpites bônus", fmtPontos(r.resumo.bonus))
            // The bonus items are listed indented under the bonus subtotal. Their points are
            // printed directly after a "+", without fmtPontos.
            r.bonusItens.forEach { it ->
                Text("    • ${it.rotulo}: +${it.pontos}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            Row {
                Text("Total no ranking", fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f))
                // Unlike the LinhaComp rows, the total gets no "+" prefix.
                Text(fmtPontos(r.total) + " pts", fontWeight = FontWeight.ExtraBold,
                    color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

@Composable
private fun LinhaComp(rotulo: String, valor: String) {
    Row(modifier = Modifier.padding(vertical = 3.dp)) {
        Text(rotulo, modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium)
        // The "+" goes before positive values only: a missed scorer pick reads "-0,5".
        Text(if (valor.startsWith("-") || valor == "0") valor else "+$valor", fontWeight = FontWeight.SemiBold)
    }
}
