/*
 * Shows one bolão: the user's standing, shortcuts to its other routes, a Pix card for prize
 * bolões, its matches in three tabs and its ranking. bolaoScreenCarregar fetches the detail into
 * dataState or sets erroState. The screen shows the error first, then loading, then the content,
 * checking those holders in that order. Navigation leaves as route strings through onAbrir. Saving
 * a guess and retrying after an error both reload the whole detail, while deleting the bolão is
 * confirmed in a dialog and reported through onExcluido.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.BolaoDetalheResponse
import com.prinovia.app.data.Partida
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resets the error before the request so a retry replaces ErroBox. On success the whole detail is
 * replaced; on failure the earlier data stays in dataState, but the error is shown instead.
 */
internal fun bolaoScreenCarregar(
    scope: CoroutineScope,
    erroState: MutableState<String?>,
    repo: Repository,
    bolaoId: Int,
    dataState: MutableState<BolaoDetalheResponse?>,
) {
    erroState.value = null
    scope.launch {
        repo.bolao(bolaoId)
            .onSuccess { dataState.value = it }
            .onFailure { erroState.value = "Não foi possível carregar o bolão." }
    }
}

/** O bolão: minha posição e pontos, atalhos, Pix, jogos ao vivo / próximos / anteriores e o mini-ranking. */
@Composable
fun BolaoScreen(bolaoId: Int, onVoltar: () -> Unit, onAbrir: (String) -> Unit, onExcluido: () -> Unit) {
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val dataState = remember { mutableStateOf<BolaoDetalheResponse?>(null) }
    val erroState = remember { mutableStateOf<String?>(null) }
    val abaSel = remember { mutableIntStateOf(0) }
    val palpitarPartida = remember { mutableStateOf<Partida?>(null) }
    val confirmarExcluir = remember { mutableStateOf(false) }
    // Remembered once, so the same reload serves the first load, the error retry and the refresh
    // after a guess is saved.
    val carregar = remember { BolaoScreenRetry(scope, erroState, repo, bolaoId, dataState) }
    LaunchedEffect(bolaoId) { carregar() }
    // Match rows open the match route with its id: 12 gives partida/12.
    val onAbrirPartida: (Int) -> Unit = { onAbrir("partida/$it") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { BolaoScreenTitle(dataState)() },
                navigationIcon = { BolaoScreenBackButton(onVoltar)() },
                actions = {
                    BolaoScreenRegulamentoButton { onAbrir("regulamento") }(this)
                    if (dataState.value?.bolao?.souOrganizador == true) {
                        // Shown only when the response marks the user as organizer; a missing
                        // bolao counts as not organizer.
                        IconButton(onClick = BolaoScreenShowDeleteDialog(confirmarExcluir)) {
                            Icon(Icons.Default.Delete, contentDescription = "Excluir bolão")
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        val d = dataState.value
        Box(Modifier.padding(pad).fillMaxSize()) {
            // Because the error is checked first, a failed reload hides earlier data, and the
            // loading box shows only until the first detail arrives.
            when {
                erroState.value != null -> ErroBox(erroState.value!!, onTentar = carregar)
                d == null -> CarregandoBox()
                else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    item {
                        Card(Modifier.fillMaxWidth()) {
                            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text("${d.minhaPos}º lugar", fontWeight = FontWeight.ExtraBold)
                                Text("${fmtPts(d.meusPontos)} pts", fontWeight = FontWeight.Bold)
                                // Closed matches out of the total, e.g. "3/48 jogos".
                                Text("${d.jogosEncerrados}/${d.jogosTotal} jogos")
                            }
                        }
                    }
                    item {
                        // Each shortcut opens a route built with this bolão's id, e.g. id 7 gives
                        // ranking/7. AppNav declares a destination for each of these five
                        // patterns.
                        val acoes = listOf(
                            AcaoBolao("📝", "Palpites") { onAbrir("palpites/$bolaoId") },
                            AcaoBolao("⭐", "Especiais") { onAbrir("especiais/$bolaoId") },
                            AcaoBolao("🏆", "Ranking") { onAbrir("ranking/$bolaoId") },
                            AcaoBolao("💬", "Chat") { onAbrir("chat/$bolaoId") },
                            AcaoBolao("🎙️", "Narrador") { onAbrir("narrador/$bolaoId") },
                        )
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            acoes.forEach { a ->
                                Column(Modifier.clickable(onClick = a.acao).padding(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(a.icone, style = MaterialTheme.typography.titleLarge)
                                    Text(a.titulo, style = MaterialTheme.typography.labelSmall)
                                }
                            }
                        }
                    }
                    // Shown only when tipo is exactly "premiado"; a missing bolao skips the card.
                    if (d.bolao?.tipo == "premiado") item { PixCard(bolaoId) }
                    item { TabRow(selectedTabIndex = abaSel.intValue) { BolaoScreenAbas(listOf("Ao vivo", "Próximos", "Anteriores"), abaSel)() } }
                    // Tab 0 is live, 1 upcoming, and any other index the earlier matches, in the
                    // same order as the tab titles.
                    val jogos = when (abaSel.intValue) { 0 -> d.aoVivo; 1 -> d.proximos; else -> d.anteriores }
                    if (jogos.isEmpty()) item { Text("Nenhum jogo aqui.", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)) }
                    // The open action is chosen by the current tab, and each variant gets
                    // onAbrirPartida and the match.
                    items(jogos, key = { it.id }) { p ->
                        val abrir = when (abaSel.intValue) {
                            0 -> BolaoScreenOpenPartidaAoVivo(onAbrirPartida, p)
                            1 -> BolaoScreenOpenPartidaProxima(onAbrirPartida, p)
                            else -> BolaoScreenOpenPartidaAnterior(onAbrirPartida, p)
                        }
                        // A Palpitar action is passed only for matches still open for guesses;
                        // PartidaLinha shows the button only when it gets one.
                        PartidaLinha(p, abrir, if (p.aberto) BolaoScreenPalpitarPartida(p, palpitarPartida) else null)
                    }
                    item { Text("Ranking", fontWeight = FontWeight.Bold) }
                    // Keys must be unique across the whole LazyColumn. Match rows use their Int
                    // id, and ranking rows use an "r" string prefix, so participant 5 and match 5
                    // do not collide. The row lambda builds extrato/7/42 for bolão 7 and
                    // participant 42.
                    items(d.ranking, key = { "r${it.participanteId}" }) { r ->
                        Card(Modifier.fillMaxWidth().clickable(onClick = BolaoScreenOpenRanking(r) { pid -> onAbrir("extrato/$bolaoId/$pid") })) {
                            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text("${r.pos}º", Modifier.width(36.dp), fontWeight = FontWeight.Bold)
                                AvatarCosmetico(r.foto, 30, r.moldura, r.nome)
                                Spacer(Modifier.width(10.dp))
                                // The user's own row is marked "(você)" when r.eu is true.
                                Text(r.nome + if (r.eu) " (você)" else "", Modifier.weight(1f))
                                Text("${fmtPts(r.pontos)} pts", fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }
    }

    // Dismissing only closes the editor. Saving closes it and reloads the detail, so points and
    // guesses on screen reflect the new guess.
    palpitarPartida.value?.let { p ->
        PalpiteEditorDialog(p, bolaoId, { palpitarPartida.value = null }) { palpitarPartida.value = null; carregar() }
    }
    // The confirmation closes before the request starts. On success onExcluido runs, which Rotas
    // uses to clear the stack to home; on failure the user stays here and sees a snackbar.
    if (confirmarExcluir.value) {
        AlertDialog(
            onDismissRequest = { confirmarExcluir.value = false },
            title = { Text("Excluir bolão?") },
            text = { Text("Os palpites e o ranking deste bolão serão apagados.") },
            confirmButton = {
                TextButton(onClick = {
                    confirmarExcluir.value = false
                    scope.launch {
                        repo.excluirBolao(bolaoId)
                            .onSuccess { onExcluido() }
                            .onFailure { snackbar.showSnackbar("Não foi possível excluir o bolão.") }
                    }
                }) { Text("Excluir") }
            },
            dismissButton = { TextButton(onClick = { confirmarExcluir.value = false }) { Text("Cancelar") } },
        )
    }
}

/**
 * The second line shows the score once golsMandante is set and the date before that. The user's
 * guess is appended when there is one, e.g. "2 × 1 · seu palpite 1 × 1". The live badge appears
 * only for live matches.
 */
@Composable
private fun PartidaLinha(p: Partida, onClick: () -> Unit, onPalpitar: (() -> Unit)?) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("${p.mandante.nome} × ${p.visitante.nome}", fontWeight = FontWeight.SemiBold)
                Text(
                    if (p.golsMandante != null) "${p.golsMandante} × ${p.golsVisitante}" + (p.meuPalpite?.let { " · seu palpite ${it.m} × ${it.v}" } ?: "")
                    else p.dataBr + (p.meuPalpite?.let { " · seu palpite ${it.m} × ${it.v}" } ?: ""),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            if (p.aoVivo) SeloAoVivo(p.minuto)
            onPalpitar?.let { TextButton(onClick = it) { Text("Palpitar") } }
        }
    }
}
