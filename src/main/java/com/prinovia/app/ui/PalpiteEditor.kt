/*
 * Shows a full-screen modal where the user sets a match score with two steppers and browses match
 * context in two tabs: the AI win chances, the group table and the spread of other predictions on
 * the first tab, and a single goal-scorer pick on the second. When it opens, one effect keyed on
 * the match id loads the match detail, the AI suggestion and the standings, and each success fills
 * its own remembered state. Until a state is filled, the section that reads it shows a loading
 * box. The score, detail, scorer name and scorer team are kept as state objects and not only as
 * delegated vars, because SaveAction receives the objects themselves together with the saving
 * flag.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.prinovia.app.data.ArtilheiroPartida
import com.prinovia.app.data.Grupo
import com.prinovia.app.data.IaAnalise
import com.prinovia.app.data.IaSugestaoResponse
import com.prinovia.app.data.Partida
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.data.TimeGrupo
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Orange
import kotlinx.coroutines.launch

// ----------------------------------------------------------------------------
// Editor do palpite (modal).
// Chances da IA, classificação do grupo, distribuição dos palpites (revelados
// após o fechamento) e aba "Quem marca?" (a partir da 2ª rodada).
// ----------------------------------------------------------------------------

@Composable fun PalpiteEditorDialog(
    partida: Partida, bolaoId: Int, onDismiss: () -> Unit, onSaved: () -> Unit
) {
    // Wrapped in remember so that recomposition reuses one Repository instead of building a new
    // one each frame.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }

    // The score starts from the user's saved prediction, or 0 when there is none; the state object
    // is kept so it can be handed to SaveAction while m reads and writes through it.
    val mState = remember { mutableIntStateOf(partida.meuPalpite?.m ?: 0) }
    var m by mState
    val vState = remember { mutableIntStateOf(partida.meuPalpite?.v ?: 0) }
    var v by vState
    // 0 selects the "Palpite" tab and 1 selects "Quem marca?"; no other value is ever set.
    var aba by remember { mutableIntStateOf(0) }
    // Stays null until the detail call succeeds; while it is null, both the prediction list and
    // the scorer tab draw a loading box.
    val detalheState = remember { mutableStateOf<PartidaDetalheResponse?>(null) }
    var detalhe by detalheState
    val artNomeState = remember { mutableStateOf("") }
    var artNome by artNomeState
    val artSelIdState = remember { mutableStateOf<Int?>(null) }
    var artSelId by artSelIdState

    var ia by remember { mutableStateOf<IaSugestaoResponse?>(null) }
    var grupo by remember { mutableStateOf<Grupo?>(null) }
    val salvandoState = remember { mutableStateOf(false) }
    var salvando by salvandoState

    // The three calls run one after another in a single coroutine, so the AI call starts only
    // after the detail call returns; a failed call only skips its onSuccess block, leaving that
    // state null and its section on the loading box.
    LaunchedEffect(partida.id) {
        repo.partida(partida.id).onSuccess { d ->
            detalhe = d
            // Prefills the scorer tab from the user's earlier pick, setting both the player name
            // and the team id.
            d.artilheiro.meu?.let { artNome = it.jogador; artSelId = it.selecaoId }
        }
        repo.iaSugestao(partida.id).onSuccess { ia = it }
        // Takes the first group that lists either team's code; if none matches, grupo stays null
        // and the mini table is never drawn.
        repo.classificacao().onSuccess { c ->
            grupo = c.grupos.firstOrNull { g ->
                g.times.any { t -> t.cod == partida.mandante.cod || t.cod == partida.visitante.cod }
            }
        }
    }

    // Turning off the platform default width lets the Surface below take 96% of the screen width
    // instead of the narrower default dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.94f),
            shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surface, tonalElevation = 4.dp
        ) {
            // The Box lets the snackbar host overlay the bottom of the scrolling column instead of
            // scrolling with it.
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Row(
                        Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(partida.mandante.cod, fontWeight = FontWeight.Bold)
                        // Stepper limits each side to 0..30; the lambda only stores the new value,
                        // and the Steppers are the only place the score changes.
                        Stepper(m) { m = it }
                        Text("x", fontWeight = FontWeight.Bold)
                        Stepper(v) { v = it }
                        Text(partida.visitante.cod, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.height(16.dp))
                    TabRow(selectedTabIndex = aba) {
                        Tab(selected = aba == 0, onClick = { aba = 0 }, text = { Text("Palpite") })
                        Tab(selected = aba == 1, onClick = { aba = 1 }, text = { Text("Quem marca?") })
                    }
                    Spacer(Modifier.height(16.dp))
                    if (aba == 0) {
                        IaChances(partida, ia)
                        grupo?.let { Spacer(Modifier.height(16.dp)); GrupoMini(it, partida) }
                        Spacer(Modifier.height(16.dp))
                        SocialPalpites(detalhe)
                    } else {
                        // Picking a player stores both name and team id together; clearing the
                        // pick sends an empty name and a null id.
                        QuemMarcaTab(detalhe?.artilheiro, artNome) { nome, selId -> artNome = nome; artSelId = selId }
                    }
                    Spacer(Modifier.height(16.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        TextButton(onClick = onDismiss) { Text("Cancelar") }
                        // The button stays disabled while salvando is true, which blocks a second
                        // submit during the request. The score goes with the current scorer choice.
                        Button(enabled = !salvando, onClick = SaveAction(
                            scope, salvandoState, repo, bolaoId, partida, onSaved, onDismiss, snackbar,
                            mState, vState, detalheState, artNomeState, artSelIdState,
                        )) { Text(if (salvando) "Salvando..." else "Salvar") }
                    }
                }
                // Declared after the Column, so it draws on top of the content at the bottom
                // centre.
                SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

/**
 * Keeps a goal count between 0 and 30. Both bounds are checked in the click handlers, so a tap at
 * the limit does nothing.
 */
@Composable private fun Stepper(valor: Int, onChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Disabled at 0 and also guarded, so the value can never go below zero.
        FilledTonalIconButton(onClick = { if (valor > 0) onChange(valor - 1) }, enabled = valor > 0) {
            Icon(Icons.Default.Remove, null)
        }
        Text("$valor", modifier = Modifier.widthIn(min = 44.dp), fontWeight = FontWeight.ExtraBold, fontSize = 30.sp,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center)
        // This button stays enabled at 30, and only the guard stops the count: at 30 a tap calls
        // nothing.
        FilledTonalIconButton(onClick = { if (valor < 30) onChange(valor + 1) }) {
            Icon(Icons.Default.Add, null)
        }
    }
}

/** Barras das probabilidades (% p/ Mand / Empate / Visit) + comentário do robô. */
@Composable private fun IaChances(partida: Partida, ia: IaSugestaoResponse?) {
    Text(
        "CHANCES DE GANHAR", color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f),
        fontSize = 12.sp, fontWeight = FontWeight.Bold
    )
    Spacer(Modifier.height(10.dp))
    // Returns early with a placeholder while the AI suggestion is still loading, so the bars are
    // never drawn from missing data.
    if (ia == null) { CarregandoBox(Modifier.height(80.dp)); return }
    val a: IaAnalise = ia.analise
    val pMand = a.probMandante; val pEmp = a.probEmpate; val pVis = a.probVisitante
    // Every outcome equal to the maximum gets the "Favorito" chip, so ties mark more than one:
    // with 40/40/20, both home and draw are flagged.
    val maior = maxOf(pMand, pEmp, pVis)
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f))) {
        Column(Modifier.padding(14.dp)) {
            ChanceBarra(partida.mandante.cod, pMand, maior == pMand, Green)
            Spacer(Modifier.height(10.dp))
            ChanceBarra("Empate", pEmp, maior == pEmp, Orange)
            Spacer(Modifier.height(10.dp))
            ChanceBarra(partida.visitante.cod, pVis, maior == pVis, MaterialTheme.colorScheme.primary)
        }
    }
    if (a.comentario.isNotBlank()) {
        Spacer(Modifier.height(8.dp))
        Text("🤖 ${a.comentario}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = .75f),
            style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Draws one labelled bar for a percentage; the label and the number show the raw value, while the
 * bar fill is clamped.
 */
@Composable private fun ChanceBarra(rotulo: String, pct: Int, favorito: Boolean, cor: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(rotulo, fontWeight = FontWeight.Bold)
        if (favorito) { Spacer(Modifier.width(6.dp)); Chip("Favorito", cor.copy(alpha = .18f), cor) }
        Spacer(Modifier.weight(1f))
        Text("$pct%", color = cor, fontWeight = FontWeight.Bold)
    }
    Spacer(Modifier.height(5.dp))
    // pct / 100f is clamped to 0..1, so 120 fills the bar and shows "120%", and -5 shows an empty
    // bar.
    LinearProgressIndicator(
        progress = (pct / 100f).coerceIn(0f, 1f),
        modifier = Modifier.fillMaxWidth().height(7.dp).clip(RoundedCornerShape(50)),
        color = cor, trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .1f)
    )
}

/** Mini-classificação do grupo, destacando os dois times da partida. */
@Composable private fun GrupoMini(g: Grupo, partida: Partida) {
    Text(
        "CLASSIFICAÇÃO — GRUPO ${g.grupo}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f),
        fontSize = 12.sp, fontWeight = FontWeight.Bold
    )
    Spacer(Modifier.height(8.dp))
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f))) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Row(Modifier.fillMaxWidth().padding(bottom = 6.dp), verticalAlignment = Alignment.Top) {
                Text("Seleção", modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f), fontSize = 11.sp)
                listOf("P", "J", "SG").forEach { rot ->
                    Text(rot, modifier = Modifier.width(26.dp), fontSize = 11.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f))
                }
            }
            // The position number is the list index plus one, so the rank comes from the order of
            // g.times as received; nothing is sorted here.
            g.times.forEachIndexed { idx, t: TimeGrupo ->
                val destaque = t.cod == partida.mandante.cod || t.cod == partida.visitante.cod
                Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("${idx + 1}", modifier = Modifier.width(18.dp), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Bandeira(t.bandeira, 16); Spacer(Modifier.width(6.dp))
                    Text(
                        t.cod, modifier = Modifier.weight(1f),
                        color = if (destaque) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (destaque) FontWeight.Bold else FontWeight.Normal
                    )
                    Text("${t.P}", modifier = Modifier.width(26.dp), fontWeight = FontWeight.Bold, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
                    Text("${t.J}", modifier = Modifier.width(26.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
                    // Only positive goal differences get a "+"; negative numbers already carry
                    // their minus sign, and zero shows as "0".
                    Text(
                        (if (t.SG > 0) "+" else "") + "${t.SG}",
                        modifier = Modifier.width(26.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Shows a loading box until the detail arrives and a lock message until the server sets revelar;
 * after that it shows the home/draw/away split and then every participant.
 */
@Composable private fun SocialPalpites(detalhe: PartidaDetalheResponse?) {
    if (detalhe == null) { CarregandoBox(Modifier.height(100.dp)); return }
    if (!detalhe.revelar) {
        Text(
            "🔒 Os palpites dos participantes aparecem após o fechamento do jogo.",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = .65f), style = MaterialTheme.typography.bodyMedium
        )
        return
    }
    // Distribuição Casa / Empate / Fora entre os palpites visíveis
    var casa = 0; var emp = 0; var fora = 0
    detalhe.participantes.forEach { p ->
        val par = (p.palpite ?: return@forEach).split("x", "×")
        // Parts that are not integers are dropped, and any text that doesn't yield exactly two
        // numbers is left out of all three counts.
        val nums = par.mapNotNull { it.trim().toIntOrNull() }
        if (nums.size == 2) when {
            nums[0] > nums[1] -> casa++
            nums[0] == nums[1] -> emp++
            else -> fora++
        }
    }
    // The minimum of 1 avoids dividing by zero when nothing was counted; integer division
    // truncates, so counts 1/1/1 show 33/33/33.
    val total = maxOf(casa + emp + fora, 1)
    Text("DISTRIBUIÇÃO DOS PALPITES", color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Row(
        Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(50)),
        verticalAlignment = Alignment.Top
    ) {
        // Segment widths are proportional to the counts; zero counts are skipped because a Compose
        // weight must be greater than zero, so with no counted predictions the bar is empty.
        if (casa > 0) Box(Modifier.weight(casa.toFloat()).fillMaxHeight().background(Green))
        if (emp > 0) Box(Modifier.weight(emp.toFloat()).fillMaxHeight().background(Orange))
        if (fora > 0) Box(Modifier.weight(fora.toFloat()).fillMaxHeight().background(MaterialTheme.colorScheme.primary))
    }
    Spacer(Modifier.height(6.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text("Casa ${casa * 100 / total}%", color = Green, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text("Empate ${emp * 100 / total}%", color = Orange, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text("Fora ${fora * 100 / total}%", color = MaterialTheme.colorScheme.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
    Spacer(Modifier.height(12.dp))
    // This list includes participants without a prediction, unlike the counts above.
    detalhe.participantes.forEach { p ->
        Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            Avatar(p.foto, 28, seed = p.nome)
            Spacer(Modifier.width(8.dp))
            Text(p.nome + if (p.eu) " (você)" else "", modifier = Modifier.weight(1f),
                fontWeight = if (p.eu) FontWeight.Bold else FontWeight.Normal)
            // Shows the prediction if present, otherwise a lock when it is hidden, otherwise a
            // dash.
            Text(p.palpite ?: (if (p.oculto) "🔒" else "—"), fontWeight = FontWeight.Bold)
            // The points chip appears only when the server sent a score for this participant.
            p.pontos?.let {
                Spacer(Modifier.width(8.dp)); Chip("+$it", Green.copy(alpha = .15f), Green)
            }
        }
    }
}

/** Aba "Quem marca?": aposta num único jogador a fazer gol. */
@Composable internal fun QuemMarcaTab(
    art: ArtilheiroPartida?, atual: String, onEscolher: (String, Int?) -> Unit
) {
    // While the detail is loading, the scorer data is null and a placeholder stands in.
    if (art == null) { CarregandoBox(Modifier.height(140.dp)); return }
    // The list is replaced by a lock message when the server marks the user as not eligible.
    if (!art.elegivel) {
        Text(
            "🔒 A aposta de \"quem marca\" é liberada a partir da 2ª rodada.",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = .65f), style = MaterialTheme.typography.bodyMedium
        )
        return
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Escolha 1 jogador para marcar", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Chip("acertou +" + fmtPts(art.pontosAcerto), Green.copy(alpha = .15f), Green)
        }
        Spacer(Modifier.height(4.dp))
        // The loss is shown by formatting the negation of pontosErro; once betting is closed, a
        // closed note is appended to the sentence.
        Text(
            "Se ele fizer gol você ganha +" + fmtPts(art.pontosAcerto) +
                "; se não marcar, perde " + fmtPts(-art.pontosErro) + "." +
                if (!art.aberto) "  (palpite encerrado)" else "",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = .65f), style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(10.dp))
        // Agrupa por seleção e ordena os jogadores de cada uma por posição.
        val grupos = art.jogadores.groupBy { it.cod }
        grupos.forEach { (cod, lista) ->
            val ord = lista.sortedWith(compareBy({ jogadorPosRank(it.pos) }, { it.nome }))
            // The heading uses the first player's team name, or the code when that is null.
            val sel = lista.firstOrNull()?.sel ?: cod
            Text(
                "$sel ($cod)", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp, bottom = 2.dp)
            )
            ord.forEach { j ->
                val ativo = atual.equals(j.nome, ignoreCase = true)
                // With betting closed, the row click is disabled and the radio button gets a null
                // onClick, so the list becomes read-only.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable(enabled = art.aberto) { onEscolher(j.nome, j.selecaoId) }
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A missing photo is passed as an empty string; the name is also passed as the
                    // seed.
                    Avatar(j.foto ?: "", 38, seed = j.nome)
                    Spacer(Modifier.width(10.dp))
                    Column(Modifier.weight(1f)) {
                        Text(j.nome, fontWeight = if (ativo) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
                        j.pos?.let {
                            Text(it, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f))
                        }
                    }
                    RadioButton(
                        selected = ativo,
                        onClick = if (art.aberto) { { onEscolher(j.nome, j.selecaoId) } } else null
                    )
                }
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = .1f))
            }
        }
        // "Limpar escolha" appears only when there is a pick and betting is still open; it sends
        // an empty name and a null team id.
        if (atual.isNotBlank() && art.aberto) {
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = { onEscolher("", null) }) { Text("Limpar escolha") }
        }
    }
}

// Ordem por posição: goleiro, defesa, meio, ataque, outras; sem posição por último.
internal fun jogadorPosRank(pos: String?): Int {
    // The code is uppercased and trimmed before matching, so " gk " and "GK" rank the same.
    val p = pos?.uppercase()?.trim()
    return when {
        // Missing or blank positions rank 5 and sort after every known group.
        p == null || p.isBlank() -> 5
        // This is a prefix match, so any code starting with "GK" ranks as goalkeeper (0).
        p.startsWith("GK") -> 0
        // The other groups need an exact code match: "CB" ranks 1, "CM" ranks 2 and "ST" ranks 3,
        // while any other text such as "WINGER" falls to 4.
        p in setOf("DF", "RB", "LB", "CB", "RWB", "LWB", "WB") -> 1
        p in setOf("MF", "DM", "CM", "AM", "MD", "RM", "LM") -> 2
        p in setOf("FW", "CF", "SS", "ST", "RW", "LW") -> 3
        else -> 4
    }
}
