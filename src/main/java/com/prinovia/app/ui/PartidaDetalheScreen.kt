/*
 * Shows one match in detail. Whenever partidaId changes, the screen loads a PartidaDetalheResponse
 * through Repository.partida. It then shows an error box, a loading box, or a LazyColumn whose
 * content PartidaDetalheItems builds from that response. The screen creates the mutable state
 * (loaded data, error, sIA result and three busy flags) and passes the MutableState objects down,
 * so cards and actions write their results straight back; reopening the scorer pick, for instance,
 * reloads the match into dataState. A non-null sIA result opens a dialog that lists its goals and
 * cards and offers to apply them.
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.PalpiteParticipante
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.PartidaInfo
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Red
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Detalhe do jogo: placar, sIA (admin), "Quem marca?", narração, gols, cartões, resumo e os palpites. */
@Composable
fun PartidaDetalheScreen(partidaId: Int, onVoltar: () -> Unit) {
    // Kept with remember, so recomposition reuses the same Repository instead of building one per
    // frame.
    val repo = remember { Repository() }
    // Coroutines that the cards and dialog start here are tied to this composition and are
    // cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Null means nothing has loaded yet, which makes the when below show CarregandoBox.
    val dataState = remember { mutableStateOf<PartidaDetalheResponse?>(null) }
    val erro = remember { mutableStateOf<String?>(null) }
    val siaLoading = remember { mutableStateOf(false) }
    // Any non-null value opens the sIA dialog at the bottom of this function; SiaCloseAction is
    // handed this state to close it.
    val sia = remember { mutableStateOf<IaEventosResponse?>(null) }
    // True while the sIA result is being applied; the dialog's confirm button is disabled
    // meanwhile, so a second tap cannot submit twice.
    val aplicandoSia = remember { mutableStateOf(false) }
    // Passed to ArtilheiroCard, which ignores scorer taps while this is true.
    val salvandoArt = remember { mutableStateOf(false) }
    // Keyed on partidaId, so a new id restarts the load; dataState is not reset, so the previous
    // match stays on screen until the new one arrives.
    LaunchedEffect(partidaId) {
        // On failure only erro is set, and the branch below checks erro before the data.
        repo.partida(partidaId).onSuccess { dataState.value = it }.onFailure { erro.value = "Não foi possível carregar o jogo." }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Partida", fontWeight = FontWeight.Bold) },
                navigationIcon = { PartidaDetalheScreenVoltar(onVoltar)() },
                actions = { PartidaDetalheScreenAcoesTopo(dataState, context)(this) },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        val d = dataState.value
        Box(Modifier.padding(pad).fillMaxSize()) {
            // The order matters: an error message hides the list even when data loaded earlier,
            // and the list is built only after both checks pass, so d is non-null there.
            when {
                erro.value != null -> ErroBox(erro.value!!)
                d == null -> CarregandoBox()
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = PartidaDetalheItems(d, d.partida, siaLoading, scope, repo, snackbar, sia, salvandoArt, partidaId, dataState),
                )
            }
        }
    }
    // Drawn after the Scaffold, so the dialog appears over the screen whenever sia holds a value,
    // whatever the list is showing.
    sia.value?.let { s ->
        val fechar = SiaCloseAction(aplicandoSia, sia)
        AlertDialog(
            onDismissRequest = fechar,
            title = { Text("sIA: ${s.placar}") },
            text = {
                Column {
                    // For example, an own goal by X for the home side reads "⚽ X (mandante)
                    // contra", using lado exactly as the response gives it.
                    s.gols.forEach { g -> Text("⚽ ${g.jogador} (${g.lado})" + if (g.contra) " contra" else "") }
                    // Only tipo "vermelho" gets the red icon; any other value, including unknown
                    // ones, shows the yellow one.
                    s.cartoes.forEach { c -> Text((if (c.tipo == "vermelho") "🟥 " else "🟨 ") + "${c.jogador} (${c.lado})") }
                    // The placeholder appears only when both lists are empty.
                    if (s.gols.isEmpty() && s.cartoes.isEmpty()) Text("Nenhum evento encontrado.")
                }
            },
            confirmButton = {
                Button(
                    onClick = AplicarSiaAction(scope, aplicandoSia, repo, dataState.value?.partida, s, partidaId, snackbar, sia, dataState),
                    enabled = !aplicandoSia.value,
                ) { AplicarSiaButtonText(aplicandoSia) }
            },
            dismissButton = { TextButton(onClick = fechar) { Text("Fechar") } },
        )
    }
}

/**
 * Puts the icon before the title in bold titleMedium; the narration, goals and cards titles all go
 * through it.
 */
@Composable
private fun SectionHeader(titulo: String, icone: String) {
    Text("$icone $titulo", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
}

/**
 * Delegates straight to PlacarHero, so both names render the same header.
 */
@Composable
internal fun CabecalhoPartida(p: PartidaInfo) = PlacarHero(p)

/**
 * Shows phase and date, both team names with the score between them, and then either the live
 * badge or a status line.
 */
@Composable
internal fun PlacarHero(p: PartidaInfo) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("${p.faseNome} · ${p.dataBr}", style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both names take weight 1f and the home name is end-aligned, so the score stays
                // centred between them. For example, "Brasil  2 × 1  Argentina".
                Text(p.mandante.nome, Modifier.weight(1f), textAlign = TextAlign.End, fontWeight = FontWeight.Bold)
                Text(
                    if (p.golsMandante != null) "  ${p.golsMandante} × ${p.golsVisitante}  " else "  ×  ",
                    fontSize = 26.sp, fontWeight = FontWeight.ExtraBold,
                )
                Text(p.visitante.nome, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(8.dp))
            // aoVivo wins over status; otherwise only status "encerrada" reads "Encerrado", and
            // every other status reads "Não começou".
            if (p.aoVivo) SeloAoVivo(p.minuto)
            else Text(if (p.status == "encerrada") "Encerrado" else "Não começou", style = MaterialTheme.typography.labelMedium)
        }
    }
}

/**
 * The admin item: the sIA entry built by PartidaDetalheSiaItem, followed by the reapurar button.
 */
@Composable
internal fun LazyItemScope.SiaAdminCard(
    p: PartidaInfo,
    siaLoadingState: MutableState<Boolean>,
    scope: CoroutineScope,
    repository: Repository,
    snackbarHostState: SnackbarHostState,
    siaState: MutableState<IaEventosResponse?>,
) {
    // Calls Item with the PartidaDetalheSiaItem as receiver, inside this LazyItemScope.
    with(PartidaDetalheSiaItem(p, siaLoadingState, scope, repository, snackbarHostState, siaState)) { Item() }
    // Recalcula os pontos deste jogo em todos os bolões.
    OutlinedButton(onClick = {
        scope.launch {
            // A null salvos count is shown as 0, giving "Reapurado (0 bolão/ões)."; a failed
            // request shows only a generic snackbar.
            repository.adminReapurar(p.id)
                .onSuccess { snackbarHostState.showSnackbar("Reapurado (${it.salvos ?: 0} bolão/ões).") }
                .onFailure { snackbarHostState.showSnackbar("Falha ao reapurar.") }
        }
    }, modifier = Modifier.fillMaxWidth()) { Text("♻️ Reapurar pontuação (admin)") }
}

@Composable
internal fun ArtilheiroCard(
    d: PartidaDetalheResponse,
    p: PartidaInfo,
    salvandoArtState: MutableState<Boolean>,
    scope: CoroutineScope,
    repository: Repository,
    partidaId: Int,
    snackbarHostState: SnackbarHostState,
    dataState: MutableState<PartidaDetalheResponse?>,
) {
    val art = d.artilheiro
    // Keyed on p, so the save handler is rebuilt only when the match info changes; the other
    // arguments are captured from when it was built.
    val salvar = remember(p) { PartidaDetalheArtilheiroSave(scope, salvandoArtState, repository, p, partidaId, snackbarHostState, dataState) }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text("🎯 Quem marca?", fontWeight = FontWeight.Bold)
            // The current pick is shown only when art.meu is present.
            art.meu?.let { Text("Seu palpite: ${it.jogador}", style = MaterialTheme.typography.labelMedium) }
            Spacer(Modifier.height(8.dp))
            // An empty name is passed when there is no pick yet; taps are dropped while a save is
            // running.
            QuemMarcaTab(art, art.meu?.jogador ?: "") { nome, sel -> if (!salvandoArtState.value) salvar.onSave(nome, sel) }
            // The reopen button is shown only when the response allows it through podeReabrir.
            if (art.podeReabrir) {
                Spacer(Modifier.height(8.dp))
                Button(onClick = {
                    scope.launch {
                        // If r.ok is true, the whole match is reloaded into dataState so the card
                        // shows the reopened state. If r.ok is false, r.erro is shown, or the
                        // fallback text when it is null. A failed request shows the same fallback.
                        repository.reabrirGoleador(p.bolaoId, p.id).onSuccess { r ->
                            if (r.ok) repository.partida(partidaId).onSuccess { dataState.value = it }
                            else snackbarHostState.showSnackbar(r.erro ?: "Não foi possível reabrir.")
                        }.onFailure { snackbarHostState.showSnackbar("Não foi possível reabrir.") }
                    }
                }, modifier = Modifier.fillMaxWidth()) { ArtilheiroSecaoBotaoReabrir(art)(this) }
            }
        }
    }
}

@Composable
internal fun LazyItemScope.NarracaoTitulo() {
    SectionHeader("Narração IA", "🎙️")
}

/**
 * Lists the narration lines in the order the response gives them, each as icon followed by text.
 */
@Composable
internal fun NarracaoCard(d: PartidaDetalheResponse) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            d.narracao.forEach { n -> Text("${n.icone} ${n.texto}") }
        }
    }
}

@Composable
internal fun LazyItemScope.GolsTitulo() {
    SectionHeader("Gols da partida", "⚽")
}

/**
 * Lists each goal with an optional minute, the player, the team code, and penalty and own-goal
 * tags.
 */
@Composable
internal fun GolsCard(d: PartidaDetalheResponse, p: PartidaInfo) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            d.gols.forEach { g ->
                val time = if (g.lado == "visitante") p.visitante.cod else p.mandante.cod
                // For example, minute 23, player X, visiting side ARG, penalty: "23' X (ARG) pên".
                // A null minute drops the "23' " prefix.
                Text("${g.minuto?.let { "$it' " } ?: ""}${g.jogador} ($time)" + (if (g.penalti) " pên" else "") + (if (g.contra) " contra" else ""))
            }
        }
    }
}

@Composable
internal fun LazyItemScope.SemGolsAoVivo() {
    // The text is drawn at 60% of onSurface's alpha, so it reads as secondary.
    Text("Sem gols ainda neste jogo.", color = MaterialTheme.colorScheme.onSurface.copy(0.6f), style = MaterialTheme.typography.bodyMedium)
}

@Composable
internal fun LazyItemScope.CartoesTitulo() {
    SectionHeader("Cartões", "🟨")
}

/**
 * Same layout as the goals: the red icon only for "vermelho", and the team code taken from lado.
 */
@Composable
internal fun CartoesCard(d: PartidaDetalheResponse, p: PartidaInfo) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            d.cartoes.forEach { c ->
                val time = if (c.lado == "visitante") p.visitante.cod else p.mandante.cod
                Text((if (c.tipo == "vermelho") "🟥 " else "🟨 ") + "${c.minuto?.let { "$it' " } ?: ""}${c.jogador} ($time)")
            }
        }
    }
}

@Composable
internal fun ResumoPartida(d: PartidaDetalheResponse) {
    // The count is shown either way; revelar only decides whether the header promises the list or
    // explains why it is locked.
    Text(
        if (d.revelar) "Palpites (${d.totalPalpites})"
        else "🔒 Os palpites dos participantes aparecem após o fechamento do jogo. (${d.totalPalpites} feitos)",
        fontWeight = FontWeight.Bold,
    )
}

@Composable
internal fun ParticipanteItem(participante: PalpiteParticipante) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Avatar(participante.foto, 30, seed = participante.nome)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(participante.nome + if (participante.eu) " (você)" else "", fontWeight = FontWeight.SemiBold)
                participante.goleador?.let { Text("Quem marca: $it", style = MaterialTheme.typography.labelSmall) }
            }
            Text(
                when {
                    // oculto is checked first, so a hidden prediction shows the lock even if a
                    // palpite value came back.
                    participante.oculto -> "🔒"
                    // A missing prediction shows an em dash.
                    participante.palpite == null -> "—"
                    else -> participante.palpite
                },
                fontWeight = FontWeight.Bold,
            )
            // The chip appears only when pontos is set. Positive points get green, and zero or
            // less get red. For example, 3 gives "+3" in green over a 15%-alpha green background,
            // and 0 gives "+0" in red.
            participante.pontos?.let {
                Spacer(Modifier.width(8.dp))
                Chip("+$it", (if (it > 0) Green else Red).copy(alpha = .15f), if (it > 0) Green else Red)
            }
        }
    }
}
