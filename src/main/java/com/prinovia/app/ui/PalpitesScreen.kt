/*
 * Shows the matches for the given bolaoId and lets the user fill in score guesses, then sends them
 * in one batch. PalpitesScreen loads matches through Repository and sorts them into three tabs
 * with categoria. In league mode the matches are paged by round chips; otherwise the upcoming tab
 * is paged by date chips. Guesses typed with the PlacarStepper buttons live only in the edits map
 * until salvar turns the complete ones into PalpiteEnvio objects and reloads. A once-per-second
 * clock in agora drives every card's closing countdown, and a separate dialog edits one match and
 * triggers a reload.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.GolPartida
import com.prinovia.app.data.PalpiteEnvio
import com.prinovia.app.data.Partida
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate

// Rótulos pt-BR dos meses (completos e abreviados).
private val MESES = listOf(
    "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
    "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"
)
/**
 * Both lists are indexed by monthValue - 1, so month 1 maps to index 0 and month 12 to index 11.
 */
private val MESES_ABREV = listOf("jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez")

// "1 de Junho" a partir de um ISO yyyy-MM-dd...
fun cabecalhoData(data: String): String {
    // Cuts the input to its first 10 characters so that a timestamp with a time part still parses
    // as a date, then builds "day de MonthName". On failure, an empty string or one shorter than
    // 10 characters ends up as "Jogos", because substring throws first. A string of 10 or more
    // characters that isn't a valid date comes back as its raw first 10 characters.
    return try {
        val d = data.substring(0, 10)
        val ld = LocalDate.parse(d)
        val dia = ld.dayOfMonth
        val mes = MESES[ld.monthValue - 1]
        "$dia de $mes"
    } catch (_: Exception) { data.ifEmpty { "Jogos" }.let { if (it.length >= 10) it.substring(0, 10) else "Jogos" } }
}

// Rótulo curto do chip de data: "Hoje" ou "1 jun"
fun chipData(iso: String, hoje: String): String {
    // Compares the raw strings, so hoje must use the same yyyy-MM-dd form as iso, which is the
    // form LocalDate.toString produces. Any string that LocalDate.parse rejects is shown
    // unchanged.
    if (iso == hoje) return "Hoje"
    return try {
        val ld = LocalDate.parse(iso)
        val dia = ld.dayOfMonth
        val mes = MESES_ABREV[ld.monthValue - 1]
        "$dia $mes"
    } catch (_: Exception) { iso }
}

/**
 * Takes the first run of digits anywhere in the text, so "Rodada 7" gives 7 and "R12" gives 12.
 * Null input, text without digits, or a digit run too large for Int (toIntOrNull) all give null.
 */
fun rodadaNum(r: String?): Int? = r?.let { Regex("(\\d+)").find(it)?.value?.toIntOrNull() }

// Tempo restante (em segundos) até o fechamento dos palpites, em texto curto.
private fun emQuanto(seg: Long): String {
    // Zero or negative means the closing moment has passed. Otherwise at most two units are shown,
    // largest first. For 90061 s, d=1 and h=3661/3600=1, giving "em 1d 1h"; 3725 s gives "em 1h
    // 2m"; 59 s gives "em 0m" because leftover seconds are dropped.
    if (seg <= 0) return "fechado"
    val d = seg / 86400
    val h = (seg % 86400) / 3600
    val m = (seg % 3600) / 60
    return when {
        d > 0 -> "em ${d}d ${h}h"
        h > 0 -> "em ${h}h ${m}m"
        else -> "em ${m}m"
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PalpitesScreen(bolaoId: Int, onVoltar: () -> Unit) {
    // Remembered, so one instance serves every load and save while the screen stays composed.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    var erro by remember { mutableStateOf<String?>(null) }
    // Null means the first load hasn't succeeded yet, which shows the spinner; after that, each
    // successful load replaces the whole list.
    var partidas by remember { mutableStateOf<List<Partida>?>(null) }
    // edits[partidaId] = Pair(golsMandanteStr, golsVisitanteStr)
    val edits = remember { mutableStateMapOf<Int, Pair<String, String>>() }
    // Guards the automatic tab choice in carregar so it happens on the first successful load only;
    // later reloads keep whatever tab the user picked.
    var abaInicializada by remember { mutableStateOf(false) }
    var abaSel by remember { mutableStateOf("proximos") }
    var salvando by remember { mutableStateOf(false) }
    // "Agora" atualizado a cada segundo — usado pelo relógio de contagem regressiva
    // até o fechamento de palpites de cada jogo.
    var agora by remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }

    // Categorias: Ao vivo / Próximos / Encerrados.
    // Com fase de liga, a navegação é por RODADA; sem ela, "Próximos"
    // navega por DATA e as demais abas mostram a lista direta.
    var dataSel by remember { mutableStateOf("") }
    // Starts at 0; the league branch's LaunchedEffect switches it to the lowest round shown
    // whenever the current value isn't among them.
    var rodadaSel by remember { mutableIntStateOf(0) }
    // Estado do modal de edição de palpite: guarda qual partida
    // está sendo editada aberta neste modal.
    var editarPartida by remember { mutableStateOf<Partida?>(null) }

    // Categoria de cada partida: cronômetro rodando ou status em_andamento
    // conta como "Ao vivo".
    fun categoria(p: Partida): String = when {
        // Live takes precedence over status, so a match with aoVivo true counts as live whatever
        // its status says. Any status other than the two named ones, unknown ones included, falls
        // into "proximos". The returned keys match the tab keys in abas.
        p.aoVivo || p.status == "em_andamento" -> "aovivo"
        p.status == "encerrada" -> "encerrados"
        else -> "proximos"
    }

    // Clears any error before launching, so the error box disappears at once. The list keeps its
    // previous value while the request runs. On failure, partidas is left untouched and erro takes
    // over the body.
    fun carregar() {
        erro = null
        scope.launch {
            repo.partidas(bolaoId).onSuccess { resp ->
                partidas = resp.partidas
                // Seeds edits only for matches not yet in the map, so unsaved guesses typed before
                // a reload survive it. A saved guess from the server becomes the strings of m and
                // v; a missing one becomes two empty strings.
                resp.partidas.forEach { p ->
                    if (!edits.containsKey(p.id)) {
                        edits[p.id] = (p.meuPalpite?.m?.toString() ?: "") to (p.meuPalpite?.v?.toString() ?: "")
                    }
                }
                // Na primeira carga, abre na primeira aba que tiver jogos.
                if (!abaInicializada) {
                    abaInicializada = true
                    // The order of checks picks live first, then upcoming, and falls back to
                    // finished. For example, with no live match but one scheduled match, the
                    // screen opens on "proximos".
                    abaSel = when {
                        resp.partidas.any { categoria(it) == "aovivo" } -> "aovivo"
                        resp.partidas.any { categoria(it) == "proximos" } -> "proximos"
                        else -> "encerrados"
                    }
                }
            }.onFailure { erro = "Não foi possível carregar os jogos." }
        }
    }

    // Keyed on bolaoId, so a different id triggers a reload; edits is not cleared, since its
    // entries are keyed by match id.
    LaunchedEffect(bolaoId) { carregar() }

    // Relógio para a contagem regressiva dos palpites (atualiza a cada segundo)
    LaunchedEffect(Unit) {
        // Runs until the screen leaves composition, which cancels the effect and its delay. Each
        // write to agora recomposes the countdown chips.
        while (true) { agora = System.currentTimeMillis() / 1000; delay(1000) }
    }

    fun salvar() {
        salvando = true
        // The payload is built from the state at tap time, before the coroutine starts. Only open
        // matches whose two sides both parse as Int are sent: ("2","1") becomes PalpiteEnvio(id,
        // 2, 1), while ("2","") or ("","") is skipped without notice. If nothing qualifies, an
        // empty list is still sent.
        val payload = (partidas ?: emptyList()).filter { it.aberto }.mapNotNull { p ->
            val (m, v) = edits[p.id] ?: ("" to "")
            val gm = m.toIntOrNull(); val gv = v.toIntOrNull()
            if (gm == null || gv == null) null
            else PalpiteEnvio(p.id, gm, gv)
        }
        scope.launch {
            // salvando is reset before showSnackbar because that call suspends until the snackbar
            // is dismissed or times out. Only then does carregar run, so the reload follows the
            // message. A null salvos count is shown as 0.
            repo.salvarPalpites(bolaoId, payload).onSuccess { r ->
                salvando = false
                snack.showSnackbar("${r.salvos ?: 0} palpite(s) salvo(s)!")
                carregar()
            }.onFailure {
                salvando = false
                snack.showSnackbar("Falha ao salvar.")
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Palpites") },
                navigationIcon = { IconButton(onClick = onVoltar) { Icon(Icons.Default.ArrowBack, null) } },
            )
        },
        bottomBar = {
            // Barra de salvar: só na aba "Próximos" e se houver jogo aberto.
            if (abaSel == "proximos" && partidas?.any { it.aberto } == true) {
                // Reached only on the upcoming tab when at least one loaded match is still open.
                // While partidas is null, the comparison with true keeps the bar hidden.
                Surface(shadowElevation = 8.dp) {
                    // Disabled while a save is in flight, so a second tap can't launch a second
                    // request.
                    Button(
                        onClick = { salvar() },
                        enabled = !salvando,
                        modifier = Modifier.fillMaxWidth().padding(14.dp),
                    ) {
                        Text(if (salvando) "Salvando..." else "Salvar palpites")
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snack) },
    ) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            val e = erro
            val list = partidas
            // Order matters: an error wins over any previously loaded list, null means the first
            // load is still running, and an empty list gets its own message.
            when {
                // Only this ErroBox receives carregar as a second argument; the other ErroBox
                // calls in this screen pass just a message.
                e != null -> ErroBox(e, { carregar() })
                list == null -> CarregandoBox()
                list.isEmpty() -> ErroBox("Os jogos ainda não foram carregados.")
                else -> {
                    val abas = listOf("aovivo" to "Ao vivo", "proximos" to "Próximos", "encerrados" to "Encerrados")
                    // Counts matches per category for the tab labels; a category with no matches
                    // has no key and is shown as 0.
                    val contagem = list.groupingBy { categoria(it) }.eachCount()
                    // League mode is decided over the whole list, not just the selected tab, so
                    // one league match switches every tab to round navigation.
                    val temLiga = list.any { it.fase == "liga" }
                    Column {
                        // indexOfFirst returns -1 when abaSel isn't a known key; that is mapped to
                        // 0 so TabRow always gets a valid index.
                        TabRow(selectedTabIndex = abas.indexOfFirst { it.first == abaSel }.let { if (it < 0) 0 else it }) {
                            abas.forEach { (key, label) ->
                                Tab(
                                    selected = abaSel == key,
                                    onClick = { abaSel = key },
                                    text = { Text("$label (${contagem[key] ?: 0})") },
                                )
                            }
                        }

                        // Filtering with the same categoria keeps each tab's contents consistent
                        // with the counts in its label. Finished matches are then shown in the
                        // reverse of the server's order.
                        val doFiltro = list.filter { categoria(it) == abaSel }
                        // "Encerrados" mostra o mais recente primeiro.
                        val jogos = if (abaSel == "encerrados") doFiltro.reversed() else doFiltro

                        when {
                            // An empty tab shows its message before either navigation mode is
                            // reached, so no round or date chips appear for it.
                            jogos.isEmpty() -> {
                                val vazio = when (abaSel) {
                                    "aovivo" -> "Nenhum jogo acontecendo agora."
                                    "proximos" -> "Nenhum jogo agendado no momento."
                                    else -> "Nenhum jogo encerrado ainda."
                                }
                                ErroBox(vazio)
                            }
                            temLiga -> {
                                // Round numbers come from rodadaNum and are deduplicated and
                                // sorted ascending. For example, "Rodada 2", "Rodada 1", "Rodada
                                // 2" gives [1, 2].
                                val rodadas = jogos.mapNotNull { rodadaNum(it.rodada) }.distinct().sorted()
                                // Keyed on the rounds and the tab, so switching tabs re-checks the
                                // selection: a round present in the new tab is kept, otherwise the
                                // lowest one is chosen.
                                LaunchedEffect(rodadas, abaSel) {
                                    if (rodadaSel !in rodadas && rodadas.isNotEmpty()) rodadaSel = rodadas.first()
                                }
                                LazyRow(
                                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    items(rodadas) { r ->
                                        FilledTonalIconButton(onClick = { rodadaSel = r }) { Text("R$r") }
                                    }
                                }
                                // rodadaNum is recomputed for each match and compared with the
                                // selected Int round.
                                val daRodada = jogos.filter { rodadaNum(it.rodada) == rodadaSel }
                                LazyColumn(
                                    contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 14.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // Each list passes the current agora down so every card's
                                    // countdown ticks, and onChange writes both sides back into
                                    // edits as a new Pair.
                                    items(daRodada) { p ->
                                        val (m, v) = edits[p.id] ?: ("" to "")
                                        JogoPalpite(
                                            p, agora, m, v,
                                            onChange = { nm, nv -> edits[p.id] = nm to nv },
                                            onAbrirModal = { editarPartida = p },
                                        )
                                    }
                                }
                            }
                            abaSel == "proximos" -> {
                                // Dates are the first 10 characters of each match's data. Sorting
                                // yyyy-MM-dd strings lexicographically also gives chronological
                                // order.
                                val datas = jogos.map { it.data.take(10) }.filter { it.isNotBlank() }.distinct().sorted()
                                // Captured once while this branch stays in composition, so "Hoje"
                                // marks the day the branch was first shown.
                                val hoje = remember { LocalDate.now().toString() }
                                // Only changes dataSel when it isn't one of the dates shown;
                                // today's date is preferred, otherwise the earliest date is
                                // chosen.
                                LaunchedEffect(datas) {
                                    if (dataSel !in datas && datas.isNotEmpty()) dataSel = if (hoje in datas) hoje else datas.first()
                                }
                                LazyRow(
                                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    items(datas) { d ->
                                        FilledTonalIconButton(onClick = { dataSel = d }) { Text(chipData(d, hoje)) }
                                    }
                                }
                                // Matches are compared by the same 10-character prefix that was
                                // used to build the chips.
                                val daData = jogos.filter { it.data.take(10) == dataSel }
                                LazyColumn(
                                    contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 14.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    items(daData) { p ->
                                        val (m, v) = edits[p.id] ?: ("" to "")
                                        JogoPalpite(
                                            p, agora, m, v,
                                            onChange = { nm, nv -> edits[p.id] = nm to nv },
                                            onAbrirModal = { editarPartida = p },
                                        )
                                    }
                                }
                            }
                            else -> {
                                // Ao vivo (sem fase de liga) ou Encerrados: lista direta.
                                LazyColumn(
                                    contentPadding = PaddingValues(14.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // Without grouping, every match of the tab is listed at once,
                                    // in the tab's order.
                                    items(jogos) { p ->
                                        val (m, v) = edits[p.id] ?: ("" to "")
                                        JogoPalpite(
                                            p, agora, m, v,
                                            onChange = { nm, nv -> edits[p.id] = nm to nv },
                                            onAbrirModal = { editarPartida = p },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // MODAL DE EDIÇÃO DE PALPITE.
        // Fica por cima de tudo.
        // Quando `editarPartida` vira null, o modal some sozinho.
        editarPartida?.let { partida ->
            PalpiteEditorDialog(
                partida,
                bolaoId,
                { editarPartida = null },
                // recarrega a lista depois de salvar; o jogo editado volta a vir do servidor
                { edits.remove(partida.id); carregar() },
            )
        }
    }
}

/**
 * Draws one match card with no state of its own: the guess strings come from the caller's edits
 * map, and changes go back through onChange. Open matches show steppers and a button that calls
 * onAbrirModal. Closed matches show the real score and, when present, the guess saved on the
 * server.
 */
@Composable
fun JogoPalpite(
    p: Partida,
    agora: Long,
    mandante: String,
    visitante: String,
    onChange: (String, String) -> Unit,
    onAbrirModal: () -> Unit,
) {
    // Há palpite real preenchido (não vazio) — define se mostra o aviso
    // "Sem palpite ainda" ou "Palpite feito".
    val temPalpite = mandante.isNotBlank() && visitante.isNotBlank()
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(p.dataBr, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
                when {
                    // Checks run in order: points for a finished match, then the live seal, then
                    // "Fechado" for a closed match, else a countdown of fechaEm - agora in
                    // seconds. For example, 3725 seconds left reads "⏳ em 1h 2m". Once the
                    // difference reaches 0, the chip reads "⏳ fechado" until aberto changes on a
                    // reload.
                    p.status == "encerrada" && p.meusPontos != null ->
                        Chip("+${p.meusPontos} pts", Green.copy(alpha = 0.15f), Green)
                    p.aoVivo -> SeloAoVivo(p.minuto)
                    !p.aberto -> Chip("Fechado", MaterialTheme.colorScheme.error.copy(alpha = 0.15f), MaterialTheme.colorScheme.error)
                    else -> Chip("⏳ ${emQuanto(p.fechaEm - agora)}", MaterialTheme.colorScheme.primary.copy(alpha = 0.15f), MaterialTheme.colorScheme.primary)
                }
            }

            Spacer(Modifier.height(10.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Bandeira(p.mandante.bandeira, 34)
                    Spacer(Modifier.height(4.dp))
                    Text(p.mandante.cod, fontWeight = FontWeight.Bold, maxLines = 1)
                }
                // Each stepper passes the other side's current string along unchanged, so onChange
                // always receives a full pair.
                if (p.aberto) {
                    PlacarStepper(mandante) { onChange(it, visitante) }
                    Text("×", Modifier.padding(horizontal = 2.dp), fontWeight = FontWeight.ExtraBold)
                    PlacarStepper(visitante) { onChange(mandante, it) }
                } else {
                    // A null home score shows "—"; otherwise both scores are joined with ×.
                    Text(
                        p.golsMandante?.let { "$it × ${p.golsVisitante}" } ?: "—",
                        Modifier.padding(horizontal = 10.dp),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Bandeira(p.visitante.bandeira, 34)
                    Spacer(Modifier.height(4.dp))
                    Text(p.visitante.cod, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }

            // Aviso de palpite + botão "Palpitar" (modal) — só em jogo ainda aberto.
            if (p.aberto) {
                Spacer(Modifier.height(8.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // temPalpite needs both sides non-blank, so a guess with only one side filled
                    // still shows the "Sem palpite" hint.
                    if (temPalpite) {
                        Icon(Icons.Default.CheckCircle, null, Modifier.size(16.dp), tint = Green)
                        Spacer(Modifier.width(6.dp))
                        Text("Palpite feito: $mandante × $visitante", color = Green, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
                    } else {
                        Text("Sem palpite ainda — use os botões + / −", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.labelSmall)
                    }
                }
                Spacer(Modifier.height(8.dp))
                // Botão "Palpitar" que abre o MODAL de edição da partida.
                // Ele não edita o palpite aqui na lista — só abre a janela separada.
                Button(
                    onClick = onAbrirModal,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(if (temPalpite) "Editar palpite" else "Palpitar")
                }
            } else if (p.meuPalpite != null) {
                Spacer(Modifier.height(6.dp))
                Text(
                    "Seu palpite: ${p.meuPalpite.m} × ${p.meuPalpite.v}",
                    Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall,
                )
            }

            // Gols do jogo: minuto, jogador, assistente e tipo (pênalti/contra).
            if (p.gols.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                GolsResumo(p.gols, p.mandante.cod, p.visitante.cod)
            }
        }
    }
}

/**
 * Edits one score held as a String. Blank or non-numeric text counts as 0 for the buttons, and
 * blank is displayed as "–". The minus button is disabled at 0, so the value never goes negative.
 * Plus turns blank into "1" and "2" into "3".
 */
@Composable
private fun PlacarStepper(valor: String, onChange: (String) -> Unit) {
    val n = valor.toIntOrNull() ?: 0
    Row(verticalAlignment = Alignment.CenterVertically) {
        FilledTonalIconButton(
            onClick = { if (n > 0) onChange((n - 1).toString()) },
            modifier = Modifier.size(34.dp),
            enabled = n > 0,
        ) { Text("−") }
        Text(
            if (valor.isBlank()) "–" else n.toString(),
            Modifier.widthIn(min = 30.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
        FilledTonalIconButton(
            onClick = { onChange((n + 1).toString()) },
            modifier = Modifier.size(34.dp),
        ) { Text("+") }
    }
}

/**
 * Lists each goal as minute, team code, ball icon, scorer with tags, and an optional assist line.
 * A lado of "visitante" marks an away goal; every other value, null included, is credited to the
 * home code. A goal with both flags reads "Name  (pên, contra)". A null minute shows "—", and a
 * blank or null assistant omits the assist line.
 */
@Composable
private fun GolsResumo(gols: List<GolPartida>, mcod: String, vcod: String) {
    Surface(
        Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        shape = MaterialTheme.shapes.small,
    ) {
        Column(Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            gols.forEach { g ->
                val lado = if (g.lado == "visitante") vcod else mcod
                val tags = buildList {
                    if (g.penalti) add("pên")
                    if (g.contra) add("contra")
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(g.minuto ?: "—", Modifier.width(34.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.55f),
                        fontSize = 11.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Text(lado, Modifier.width(40.dp), color = MaterialTheme.colorScheme.primary,
                        fontSize = 10.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Spacer(Modifier.width(4.dp))
                    Icon(Icons.Default.SportsSoccer, null, Modifier.size(13.dp), tint = Green)
                    Spacer(Modifier.width(5.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            g.jogador + if (tags.isNotEmpty()) "  (" + tags.joinToString(", ") + ")" else "",
                            fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
                        )
                        if (!g.assistente.isNullOrBlank()) {
                            Text("assist. ${g.assistente}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 11.sp, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}
