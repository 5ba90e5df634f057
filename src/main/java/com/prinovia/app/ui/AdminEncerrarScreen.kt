/*
 * Admin screen that lists matches, lets the admin type each score and close the match, and manages
 * each match's goals in a dialog. Screen state is created in AdminEncerrarScreen and passed as
 * MutableState holders to top-level helpers. Those helpers run in the screen's coroutine scope and
 * write straight into what the composables read. carregar fills the list and seeds the edits map,
 * keyed by idEvento, with the scores the server already has. The goals dialog keeps its own state
 * and reloads the goals after each change, and every reload of them reloads the list behind it.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.AdminGolJogador
import com.prinovia.app.data.AdminGolsResponse
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Orange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lista os jogos (filtrados pela busca) e põe nos campos de edição o placar que cada um já tem. */
internal fun carregar(
    scope: CoroutineScope,
    erro: MutableState<String?>,
    repo: Repository,
    busca: MutableState<String>,
    lista: MutableState<List<AdminPartida>>,
    edits: SnapshotStateMap<String, Pair<String, String>>,
) {
    // Clearing the error first lets a retry or a new search bring the list back in place of
    // ErroBox while the request runs.
    erro.value = null
    scope.launch {
        // The query is the search text at the moment the request starts; on failure the message
        // makes the screen show ErroBox instead of the list.
        repo.adminPartidas(busca.value).onSuccess { r ->
            lista.value = r.partidas
            // Only matches that already have a home score are seeded, and a missing away score
            // becomes 0, so golsMandante 2 with golsVisitante null gives ("2", "0"). Entries for
            // matches without a score are neither added nor removed, so text already typed for
            // them stays.
            r.partidas.forEach { p ->
                if (p.golsMandante != null) edits[p.idEvento] = Pair("${p.golsMandante}", "${p.golsVisitante ?: 0}")
            }
        }.onFailure { erro.value = "Não foi possível carregar os jogos." }
    }
}

/**
 * Fetches one match's goals into resp; on failure resp keeps its previous value, so the dialog
 * keeps showing what it had.
 */
internal fun recarregar(scope: CoroutineScope, repo: Repository, partida: AdminPartida, resp: MutableState<AdminGolsResponse?>) {
    scope.launch { repo.adminGols(partida.idEvento).onSuccess { resp.value = it } }
}

internal fun adicionarGol(
    scope: CoroutineScope,
    salvando: MutableState<Boolean>,
    repo: Repository,
    partida: AdminPartida,
    jogador: AdminGolJogador,
    busca: MutableState<String>,
    resp: MutableState<AdminGolsResponse?>,
) {
    // salvando is set before the coroutine starts, so anything reading it sees the save as busy
    // from the moment of the tap.
    salvando.value = true
    scope.launch {
        repo.adminAddGol(partida.idEvento, jogador.nome, jogador.lado)
        // Clearing the search shows the full player list again; the goals are then read again for
        // the dialog.
        busca.value = ""
        salvando.value = false
        recarregar(scope, repo, partida, resp)
    }
}

/** Gerenciador de jogos (admin): definir o placar e encerrar, e os gols de cada jogo. */
@Composable
fun AdminEncerrarScreen(onVoltar: () -> Unit) {
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val erro = remember { mutableStateOf<String?>(null) }
    val busca = remember { mutableStateOf("") }
    val lista = remember { mutableStateOf<List<AdminPartida>>(emptyList()) }
    // Typed scores per match as (home, away) text, keyed by idEvento; a state map so each change
    // recomposes whatever reads it.
    val edits = remember { mutableStateMapOf<String, Pair<String, String>>() }
    // The match whose goals dialog is open; null hides the dialog.
    val golsSel = remember { mutableStateOf<AdminPartida?>(null) }
    // One remembered action serves the first load, the search button and the dialog's onGolsLidos,
    // so all three use the same state holders.
    val buscar = remember { CarregarAction(scope, erro, repo, busca, lista, edits) }
    LaunchedEffect(Unit) { buscar() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Encerrar jogos") },
                navigationIcon = { IconButton(onClick = onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(busca.value, BuscaChangeAction(busca), Modifier.weight(1f), label = { Text("Buscar jogo") }, singleLine = true)
                IconButton(onClick = buscar) { Icon(Icons.Default.Search, contentDescription = "Buscar") }
            }
            // weight(1f) gives the list the height left under the search row, so the list scrolls
            // inside it.
            Box(Modifier.weight(1f)) {
                // An error replaces the list; its retry action is built from the same holders as
                // buscar.
                if (erro.value != null) ErroBox(erro.value!!, onTentar = CarregarRetryAction(scope, erro, repo, busca, lista, edits))
                else LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = AdminEncerrarItemsBlock(lista.value, edits, golsSel, scope, snackbar, repo, erro, busca, lista),
                )
            }
        }
    }
    // Drawn outside the Scaffold while golsSel holds a match. Closing sets golsSel back to null,
    // which removes the dialog and discards its local state.
    golsSel.value?.let { p -> GolsDialog(p, repo, onGolsLidos = buscar) { golsSel.value = null } }
}

@Composable
internal fun EncerrarCard(
    p: AdminPartida,
    m: String,
    v: String,
    onGols: () -> Unit,
    onEdit: (String, String) -> Unit,
    onEncerrar: () -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text("${p.dataBr} · ${p.status}", style = MaterialTheme.typography.labelSmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(p.mandante.nome, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                // Each score field's handler is built with the other field's current text: the
                // home field with v and the away field with m. This matches onEdit, which takes
                // both scores.
                OutlinedTextField(m, AdminEncerrarCampoDigitos(onEdit, v), Modifier.width(64.dp), singleLine = true, label = { Text(p.mandante.cod) })
                Text(" × ")
                OutlinedTextField(v, AdminEncerrarCampoDigitosInvertido(onEdit, m), Modifier.width(64.dp), singleLine = true, label = { Text(p.visitante.cod) })
                Text(p.visitante.nome, Modifier.weight(1f).padding(start = 8.dp), fontWeight = FontWeight.SemiBold)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onGols) { Text("⚽ Gols") }
                Button(onClick = onEncerrar) { Text("Encerrar") }
            }
        }
    }
}

@Composable
private fun GolsDialog(partida: AdminPartida, repo: Repository, onGolsLidos: () -> Unit, onFechar: () -> Unit) {
    // The dialog's state lives only while it is shown: the goals, the player filter, the save flag
    // and the AI suggestion with its loading and error flags.
    val scope = rememberCoroutineScope()
    val resp = remember { mutableStateOf<AdminGolsResponse?>(null) }
    val busca = remember { mutableStateOf("") }
    val salvando = remember { mutableStateOf(false) }
    val iaErro = remember { mutableStateOf<String?>(null) }
    val iaCarregando = remember { mutableStateOf(false) }
    val sugestao = remember { mutableStateOf<IaEventosResponse?>(null) }
    val aplicando = remember { mutableStateOf(false) }
    // Goals load when the dialog opens, and again if the same dialog is shown for another match.
    LaunchedEffect(partida.idEvento) { recarregar(scope, repo, partida, resp) }
    // The goals are read again after each change to them, which may change the match's score: then
    // the list behind reads the scores again too.
    LaunchedEffect(resp.value) { if (resp.value != null) onGolsLidos() }
    AlertDialog(
        onDismissRequest = onFechar,
        title = { Text("Gols: ${partida.mandante.cod} × ${partida.visitante.cod}") },
        text = {
            val r = resp.value
            if (r == null) CarregandoBox()
            else Column {
                r.gols.forEach { g ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AdminEncerrarGolTexto(g, r)
                        Text(g.jogador + if (g.contra) " (contra)" else "", Modifier.weight(1f))
                        // Removal runs first and the goals are read afterwards in the same
                        // coroutine, so the reloaded list no longer has the removed goal.
                        IconButton(onClick = { scope.launch { repo.adminRemGol(g.id); recarregar(scope, repo, partida, resp) } }) {
                            Icon(Icons.Default.Delete, contentDescription = "Remover gol")
                        }
                    }
                }
                Button(
                    onClick = AdminEncerrarGolsIaAction(scope, iaErro, iaCarregando, repo, partida, sugestao),
                    enabled = !iaCarregando.value,
                    colors = ButtonDefaults.buttonColors(containerColor = Orange),
                    modifier = Modifier.fillMaxWidth(),
                ) { AdminEncerrarGolsIaLabel(iaCarregando) }
                iaErro.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // A suggestion stays on screen until it is discarded or applied. Its goals are
                // listed with each side as the response gives it.
                sugestao.value?.let { s ->
                    Text("IA: ${s.placar} (${s.totalGols} gols)", fontWeight = FontWeight.Bold)
                    s.gols.forEach { Text("⚽ ${it.jogador} (${it.lado})") }
                    Row {
                        OutlinedButton(onClick = GolsDialogDescartarClick(aplicando, sugestao)) { Text("Descartar") }
                        Spacer(Modifier.width(8.dp))
                        Button(onClick = GolsAplicarAction(scope, aplicando, repo, partida, s, sugestao, resp)) { GolsDialogLabel(aplicando)(this) }
                    }
                }
                OutlinedTextField(busca.value, BuscaChangeAction(busca), Modifier.fillMaxWidth(), label = { Text("Adicionar gol de…") }, singleLine = true)
                // The filter trims the search and ignores case, so "  ANA " matches "Mariana". A
                // blank search keeps every player.
                val jogadores = r.jogadores.filter { it.nome.contains(busca.value.trim(), ignoreCase = true) }
                // Capped at 240 dp, so a long player list scrolls inside the dialog. The list
                // content gets the filtered players plus the same holders that adicionarGol takes.
                LazyColumn(Modifier.heightIn(max = 240.dp), content = GolsListContent(r, jogadores, salvando, scope, repo, partida, busca, resp))
            }
        },
        confirmButton = { TextButton(onClick = onFechar) { Text("Fechar") } },
    )
}
