/*
 * Builds the home screen in Compose. HomeScreen keeps the fetched home summary, an error text, the
 * current epoch second and the match picked for a guess in remembered state, and private
 * composables draw each section from that state. One LaunchedEffect loop asks the repository for
 * the summary every 30 seconds. A second loop moves the clock every second, so the countdowns on
 * pending-guess cards update without network calls. Taps go back through the three callbacks, and
 * picking a pending match opens the guess editor dialog, which reloads the summary on save.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinovia.app.data.HomeAoVivo
import com.prinovia.app.data.HomePalpitar
import com.prinovia.app.data.HomeBolao
import com.prinovia.app.data.HomeResponse
import com.prinovia.app.data.Partida
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Red

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Tela inicial do app: resumo, palpites pendentes, jogos ao vivo e navegação. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onAbrirBolao: (Int) -> Unit,
    onPalpitar: (Int) -> Unit,
    onAbrirPartida: (Int) -> Unit
) {
    // Remembered so the same Repository instance survives recompositions instead of being rebuilt
    // on every redraw.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // The state holder is kept separately from the delegated property below so the holder itself,
    // not just its current value, can be passed to HomeBolaoPinAction.
    val dataState = remember { mutableStateOf<HomeResponse?>(null) }
    // Delegates to dataState, so reads and writes here and through dataState touch the same value.
    var data by dataState
    var erro by remember { mutableStateOf<String?>(null) }
    // Kept in seconds because PalpitarCard subtracts it from fechaEm and fmtRegr reads the
    // difference as seconds.
    var agora by remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    // When non-null, the editor dialog at the bottom of this function is shown for this match.
    var palpitarSel by remember { mutableStateOf<HomePalpitar?>(null) }

    // Carrega e atualiza o resumo da Home a cada 30 segundos.
    LaunchedEffect(Unit) {
        while (true) {
            // A success replaces the summary and clears any earlier error message.
            repo.home().onSuccess { data = it; erro = null }
                .onFailure { if (data == null) erro = "Não foi possível carregar." }
            // The wait starts after each request finishes, so the real period is 30 seconds plus
            // the request time. LaunchedEffect cancels the loop when the screen leaves
            // composition.
            delay(30_000)
        }
    }
    // Ticks agora once per second. Every card that reads it recomposes, which refreshes the
    // countdown text and the urgent styling.
    LaunchedEffect(Unit) { while (true) { agora = System.currentTimeMillis() / 1000; delay(1000) } }

    Scaffold(topBar = { TopAppBar(title = { Text("Início") }) }) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            // The error box appears only when there is an error and no data. With no data and no
            // error the loading box shows. Once any data exists, the list always wins.
            data.let { d ->
                if (erro != null && d == null) ErroBox(erro!!) { }
                else if (d == null) CarregandoBox()
                else LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    item { CabecalhoResumo(d) }
                    if (d.palpitar.isNotEmpty()) {
                        item { Text("⏰ Faça seu palpite!", fontWeight = FontWeight.Bold) }
                        item {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                // Builds a numeric key from both ids, for example bolaoId 3 and
                                // partidaId 42 give 300042. Keys stay distinct while partidaId is
                                // below 100000.
                                items(d.palpitar, key = { it.bolaoId * 100000 + it.partidaId }) { p ->
                                    PalpitarCard(p, agora) { palpitarSel = p }
                                }
                            }
                        }
                    }
                    if (d.aoVivo.isNotEmpty()) {
                        item { Text("🔴 Aconteceu na sua partida", fontWeight = FontWeight.Bold) }
                        // Uses the same two-id key scheme as the pending row, because the same
                        // match can appear in more than one bolão.
                        items(d.aoVivo, key = { it.bolaoId * 100000 + it.partidaId }) { a ->
                            AoVivoCard(a, onAbrirPartida)
                        }
                    }
                    item { Text("🏆 Seus bolões", fontWeight = FontWeight.Bold) }
                    // Each row gets the coroutine scope, the repository and the data state holder,
                    // plus a tap action built from onAbrirBolao.
                    items(d.boloes, key = HomeBolaoKey) { b ->
                        BolaoEntradaCard(b, HomeBolaoPinAction(scope, repo, b, dataState), HomeBolaoOpenAction(onAbrirBolao, b))
                    }
                }
            }
        }
    }

    // The dialog is drawn outside the Scaffold content, so it covers the whole screen while
    // palpitarSel is set.
    palpitarSel?.let { p ->
        // Editor de palpite abre para o jogo escolhido e recarrega a Home ao salvar.
        val pt = Partida(p.partidaId, p.mandante, p.visitante, dataBr = p.dataBr, fechaEm = p.fechaEm)
        // Cancel only clears the selection. Save also clears it and reloads the summary, and it
        // keeps the current data if the reload fails, because getOrNull returns null on failure.
        PalpiteEditorDialog(pt, p.bolaoId, { palpitarSel = null }) { palpitarSel = null; scope.launch { data = repo.home().getOrNull() ?: data } }
    }
}

@Composable
private fun CabecalhoResumo(d: HomeResponse) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        // The gradient runs between two fixed blue shades behind white text, whatever the theme
        // is.
        Box(Modifier.background(Brush.linearGradient(listOf(Color(0xFF1E66FF), Color(0xFF5B3BF0)))).fillMaxWidth().padding(18.dp)) {
            Column {
                // Shows only the text before the first space, for example "Ana Maria" becomes
                // "Ana". A name with no space is shown whole.
                Text("Olá, ${d.resumo.nome.substringBefore(' ')}! 👋", color = Color.White,
                    fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.height(4.dp))
                Text("Nível ${d.resumo.nivel} · ${d.resumo.nivelNome}", color = Color.White.copy(alpha = 0.9f), fontSize = 13.sp)
                Spacer(Modifier.height(14.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    MiniStat("🪙 ${d.resumo.fzc}", "moedas", Modifier.weight(1f))
                    MiniStat("⭐ ${d.resumo.xp}", "XP", Modifier.weight(1f))
                    MiniStat("⏰ ${d.resumo.pendentes}", "p/ palpitar", Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun MiniStat(valor: String, rotulo: String, modifier: Modifier = Modifier) {
    Column(modifier.clip(RoundedCornerShape(12.dp)).background(Color.White.copy(alpha = 0.16f)).padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(valor, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(rotulo, color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp)
    }
}

@Composable
private fun PalpitarCard(p: HomePalpitar, agora: Long, onClick: () -> Unit) {
    // Seconds left until the guess closes. A value of zero or less means the closing time has
    // passed.
    val regr = p.fechaEm - agora
    // Urgent means still open and closing within the next hour. For example, 1800 seconds left is
    // urgent, while 0 or 3601 is not.
    val urgente = regr in 1..3600
    Card(modifier = Modifier.width(250.dp).clickable(onClick = onClick),
        border = if (urgente) BorderStroke(1.dp, Red.copy(alpha = 0.5f)) else null) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(p.bolao, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary, modifier = Modifier.weight(1f), maxLines = 1)
                // The chip shows the formatted countdown while time remains and "fechando" once
                // regr is not positive. Its red or primary tint follows the urgent flag.
                Chip(if (regr > 0) "⏳ ${fmtRegr(regr)}" else "fechando",
                    cor = if (urgente) Red.copy(alpha = 0.15f) else MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                    textoCor = if (urgente) Red else MaterialTheme.colorScheme.primary)
            }
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Bandeira(p.mandante.bandeira, 34); Spacer(Modifier.height(4.dp))
                    Text(p.mandante.cod, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                }
                Text("×", fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(horizontal = 6.dp))
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Bandeira(p.visitante.bandeira, 34); Spacer(Modifier.height(4.dp))
                    Text(p.visitante.cod, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                }
            }
            Spacer(Modifier.height(10.dp))
            Text(p.dataBr, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            Spacer(Modifier.height(10.dp))
            // Calls the same onClick as tapping the card itself, so both open the editor for this
            // match.
            Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(vertical = 8.dp)) {
                Text("Palpitar")
            }
        }
    }
}

@Composable
private fun AoVivoCard(a: HomeAoVivo, onAbrir: (Int) -> Unit) {
    // Tapping anywhere on the card passes only the match id to the callback. The bolão id is not
    // forwarded.
    Card(modifier = Modifier.fillMaxWidth().clickable { onAbrir(a.partidaId) },
        colors = CardDefaults.cardColors(containerColor = Red.copy(alpha = 0.07f)),
        border = BorderStroke(1.dp, Red.copy(alpha = 0.3f))) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SeloAoVivo(a.minuto); Spacer(Modifier.weight(1f))
                Text(a.bolao, style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                    Text(a.mandante.cod, fontWeight = FontWeight.Bold); Spacer(Modifier.width(8.dp)); Bandeira(a.mandante.bandeira, 28)
                }
                // The score sits between two rows with equal weight, so it stays centred even when
                // team codes have different lengths.
                Text("  ${a.gm} × ${a.gv}  ", fontWeight = FontWeight.ExtraBold, fontSize = 20.sp, color = Red)
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Bandeira(a.visitante.bandeira, 28); Spacer(Modifier.width(8.dp)); Text(a.visitante.cod, fontWeight = FontWeight.Bold)
                }
            }
            // The guess line and its spacer appear only when the user has a guess for this match.
            a.meuPalpite?.let { mp ->
                Spacer(Modifier.height(8.dp))
                Text("Seu palpite: ${mp.m} × ${mp.v}", style = MaterialTheme.typography.labelMedium,
                    textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
            }
        }
    }
}

private fun fmtRegr(s: Long): String {
    // Guards the countdown against zero or negative input, so it never shows negative parts.
    if (s <= 0) return "0s"
    val days = s / 86400; val hours = (s % 86400) / 3600
    val mins  = (s % 3600) / 60; val secs = s % 60
    // Shows the two largest non-zero units. For example, 90061 gives "1d 1h", 3725 gives "1h 2m",
    // 125 gives "2m 5s" and 42 gives "42s".
    return when { days > 0 -> "${days}d ${hours}h"; hours > 0 -> "${hours}h ${mins}m"; mins > 0 -> "${mins}m ${secs}s"; else -> "${secs}s" }
}

/** Card de um bolão na Home: posição e pontos, com o alfinete que fixa o bolão no topo. */
@Composable
private fun BolaoEntradaCard(b: HomeBolao, onFixar: () -> Unit, onClick: () -> Unit) {
    // Pinned entries get a primary-tinted border. Tapping the card opens the bolão, while the icon
    // button pins or unpins it.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        border = if (b.fixado) BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)) else null,
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(b.nome, fontWeight = FontWeight.Bold)
                Text("${b.pos}º de ${b.total} · ${fmtPts(b.pontos)} pts", style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
            }
            // The button handles its own click, so tapping the icon runs onFixar and not the
            // card's onClick.
            IconButton(onClick = onFixar) { HomeBolaoPinIcon(b) }
        }
    }
}
