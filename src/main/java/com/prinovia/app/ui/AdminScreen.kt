/*
 * Builds the admin panel: a top bar with a back button, and a scrolling column with a stats
 * dashboard and cards for season sync, browser cache clearing, a global push, the bonus-guess
 * deadline and a link to the match manager. AdminScreen owns the SnackbarHostState and hands it to
 * AdminConteudo, which keeps all form values in remembered mutable state and runs every Repository
 * call on one composition-scoped coroutine scope. Each action follows the same pattern: set a busy
 * flag that disables its button and shows a spinner, await the Result, report it in the snackbar,
 * then clear the flag. A successful sync or deadline save also calls carregar, so the dashboard
 * and the deadline fields are refreshed from the server.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinovia.app.data.AdminConfigResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.launch

/**
 * Painel do Administrador:
 *  - dashboard em gradiente (jogos · bolões · usuários) com a última sincronização;
 *  - sincronizar a Copa via API (temporada);
 *  - limpar o cache dos navegadores;
 *  - enviar uma notificação push global;
 *  - prazo dos palpites bônus e atalho para encerrar partidas.
 * A publicação de novas versões (OTA) segue sendo feita pelo painel web
 * (Admin → Aplicativo).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminScreen(onVoltar: () -> Unit, onEncerrar: () -> Unit = {}) {
    // Created once here and passed down, so the Scaffold's SnackbarHost and the coroutines in
    // AdminConteudo post to the same host.
    val snackbar = remember { SnackbarHostState() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("🛡️ Administração") },
                navigationIcon = {
                    IconButton(onClick = onVoltar) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        AdminConteudo(
            modifier = Modifier.padding(pad),
            snackbar = snackbar,
            onEncerrar = onEncerrar,
        )
    }
}

/**
 * Holds all panel state locally; only the snackbar host and the onEncerrar navigation callback
 * come from outside, which lets this content sit under any Scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminConteudo(
    modifier: Modifier = Modifier,
    snackbar: SnackbarHostState,
    onEncerrar: () -> Unit,
) {
    // Remembered, so one Repository serves every call while this composable stays in composition;
    // leaving and re-entering composition creates a new one.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // Stays null until the first successful adminConfig call; that null is what selects the
    // loading placeholder instead of the dashboard.
    var cfg by remember { mutableStateOf<AdminConfigResponse?>(null) }
    // The MutableState object is kept alongside the delegated var because TemporadaDigitsFilter is
    // given the holder itself rather than a lambda; the push title and message fields use the same
    // pairing.
    val temporadaState = remember { mutableStateOf("") }
    var temporada by temporadaState
    var sincronizando by remember { mutableStateOf(false) }
    var limpando by remember { mutableStateOf(false) }
    val pushTituloState = remember { mutableStateOf("") }
    var pushTitulo by pushTituloState
    val pushMsgState = remember { mutableStateOf("") }
    var pushMsg by pushMsgState
    var enviandoPush by remember { mutableStateOf(false) }
    // Prazo dos palpites bônus do bolão. Em branco = automático.
    // Horário padrão às 16h; o dia vem do DatePicker do Material 3.
    var dataPrazo by remember { mutableStateOf("") }       // yyyy-MM-dd
    // Hour and minute are kept as raw text of up to two digits; they are zero-padded only when the
    // deadline is saved.
    var horaPrazo by remember { mutableStateOf("16") }
    var minutoPrazo by remember { mutableStateOf("00") }
    // While true, the DatePickerDialog further down is composed; both of its buttons and a dismiss
    // reset it to false.
    var mostrarData by remember { mutableStateOf(false) }
    var salvandoPrazo by remember { mutableStateOf(false) }

    // Local helper that launches its own coroutine, so callers never wait for the reload;
    // overlapping calls run independently and the last one to finish sets the state.
    fun carregar() {
        scope.launch {
            // Only success updates state. A failed load leaves cfg null, so the dashboard
            // placeholder stays, and its error is shown in the snackbar.
            repo.adminConfig().onSuccess {
                cfg = it
                temporada = it.temporada
                // Parsing relies on fixed positions in a yyyy-MM-ddTHH:mm prefix. Characters 0–9
                // are the date, 11–12 the hour and 14–15 the minute; any seconds are dropped by
                // take(16). A value of 10 to 15 characters sets only the date and keeps the
                // current hour and minute. A value shorter than 10, including an empty one, clears
                // the date, which means automatic mode.
                val p = it.especiaisPrazo.take(16) // yyyy-MM-ddTHH:mm
                if (p.length >= 10) {
                    dataPrazo = p.substring(0, 10)
                    // Characters are copied as they are; nothing here checks that they are digits.
                    if (p.length >= 16) { horaPrazo = p.substring(11, 13); minutoPrazo = p.substring(14, 16) }
                } else dataPrazo = ""
            }.onFailure { snackbar.showSnackbar(it.message ?: "Falha ao carregar") }
        }
    }
    // The Unit key runs the first load once, when this composable enters composition, and not
    // again on recomposition.
    LaunchedEffect(Unit) { carregar() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // ── Dashboard ──────────────────────────────────────────────────────
        cfg?.let { c ->
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
                // Card returns Unit, so the let block yields a non-null value whenever cfg is set;
                // the trailing ?: CarregandoBox therefore runs only while cfg is still null.
                Box(
                    Modifier
                        .background(Brush.linearGradient(listOf(Color(0xFF1E66FF), Color(0xFF5B3BF0))))
                        .fillMaxWidth()
                        .padding(18.dp),
                ) {
                    Column {
                        Text("🛡️ Administração", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
                        Text(
                            "Última sincronização: ${c.ultimaSync.ifBlank { "—" }}",
                            color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp,
                        )
                        Spacer(Modifier.height(14.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                            // Each stat gets weight 1f, so the three boxes split the row width
                            // equally whatever the digit counts are.
                            AdmStat("${c.jogos}", "Jogos", Modifier.weight(1f))
                            AdmStat("${c.boloes}", "Bolões", Modifier.weight(1f))
                            AdmStat("${c.usuarios}", "Usuários", Modifier.weight(1f))
                        }
                    }
                }
            }
        } ?: CarregandoBox(Modifier.height(120.dp))

        Spacer(Modifier.height(20.dp))

        // ── Sincronizar a Copa via API ─────────────────────────────────────
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("🔄 Sincronizar Copa (API)", fontWeight = FontWeight.Bold)
                Text(
                    "Busca jogos, placares e atualiza o ranking automaticamente.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = temporada,
                    onValueChange = TemporadaDigitsFilter(temporadaState),
                    label = { Text("Temporada") },
                    singleLine = true,
                )
                Spacer(Modifier.height(10.dp))
                // The season is sent trimmed and may be empty; this button's enabled state depends
                // only on the busy flag.
                Button(
                    onClick = {
                        sincronizando = true
                        scope.launch {
                            // showSnackbar suspends until the message is dismissed or times out,
                            // so the later steps in this coroutine wait for it.
                            repo.adminSync(temporada.trim())
                                .onSuccess { r ->
                                    snackbar.showSnackbar(
                                        "Sincronização concluída!",
                                    )
                                    // Runs only on success, after the snackbar has closed, and
                                    // refreshes the dashboard totals and the last-sync time in a
                                    // separate coroutine.
                                    carregar()
                                }
                                .onFailure { snackbar.showSnackbar(it.message ?: "Falha na sincronização") }
                            // Reset after either branch, so a failed sync enables the button again
                            // too.
                            sincronizando = false
                        }
                    },
                    enabled = !sincronizando,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The spinner takes the label's place inside the button, and the button stays
                    // disabled until the flag clears.
                    if (sincronizando) CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                    else Text("Sincronizar agora")
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        // ── Limpar cache dos navegadores ───────────────────────────────────
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("🧹 Limpar cache", fontWeight = FontWeight.Bold)
                Text(
                    "Força os navegadores a baixarem a versão mais recente do site.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                OutlinedButton(
                    onClick = {
                        limpando = true
                        scope.launch {
                            // On success, an erro text in the response is shown in place of the
                            // "Cache limpo" confirmation.
                            repo.adminLimparCache()
                                .onSuccess { r -> snackbar.showSnackbar(r.erro ?: "Cache limpo") }
                                .onFailure { snackbar.showSnackbar(it.message ?: "Falha ao limpar cache") }
                            limpando = false
                        }
                    },
                    enabled = !limpando,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (limpando) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text("Limpar cache dos navegadores")
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        // ── Enviar notificação push global ─────────────────────────────────
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("🔔 Enviar notificação push", fontWeight = FontWeight.Bold)
                Text(
                    "Envia um aviso para todos os usuários do app.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                // The title goes through PushTituloFilter, which is handed the state holder; the
                // message field below uses PushMsgFilter the same way.
                OutlinedTextField(
                    value = pushTitulo,
                    onValueChange = PushTituloFilter(pushTituloState),
                    label = { Text("Título") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = pushMsg,
                    onValueChange = PushMsgFilter(pushMsgState),
                    label = { Text("Mensagem") },
                    minLines = 2,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(10.dp))
                // Enabled only when idle and when both fields have at least two characters after
                // trimming, so a title of " a " (length 1 once trimmed) keeps the button disabled.
                Button(
                    onClick = {
                        enviandoPush = true
                        scope.launch {
                            // Both values are sent trimmed, matching the length check that enabled
                            // the button.
                            repo.adminPush(pushTitulo.trim(), pushMsg.trim())
                                .onSuccess { r ->
                                    val n = r.salvos ?: 0
                                    // A null salvos count is shown as 0, so the message reads
                                    // "Push enviado para 0 dispositivo(s)".
                                    snackbar.showSnackbar("Push enviado para $n dispositivo(s)")
                                    // Cleared only on success, and only after the snackbar closes;
                                    // after a failure the text stays in place for a retry.
                                    pushTitulo = ""; pushMsg = ""
                                }
                                .onFailure { snackbar.showSnackbar(it.message ?: "Falha ao enviar push") }
                            enviandoPush = false
                        }
                    },
                    enabled = !enviandoPush && pushTitulo.trim().length >= 2 && pushMsg.trim().length >= 2,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (enviandoPush) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text("Enviar agora")
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        // ── Prazo dos palpites bônus ─────────────────────────────────────────
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("⭐ Prazo dos palpites bônus", fontWeight = FontWeight.Bold)
                Text(
                    "Até quando os participantes podem informar Campeão/Vice/Artilheiro/+Gols. " +
                        "Em branco = automático (fim da fase de grupos).",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(12.dp))

                // Dia: botão que abre o DatePicker do Material 3.
                OutlinedButton(
                    onClick = { mostrarData = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Turns the stored yyyy-MM-dd into day/month/year for display by splitting on
                    // '-', reversing the three parts and joining them with '/'.
                    Text(
                        if (dataPrazo.isBlank()) "📅 Escolher a data do prazo"
                        else "📅 " + dataPrazo.split("-").reversed().joinToString("/"),
                    )
                }

                Spacer(Modifier.height(10.dp))
                // Horário: campos HH : MM. Padrão 16:00.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Keeps only digits and at most the first two of them, so typing or pasting
                    // "1a23" leaves "12".
                    OutlinedTextField(
                        value = horaPrazo,
                        onValueChange = { it.filter { c -> c.isDigit() }.take(2).also { v -> horaPrazo = v } },
                        label = { Text("Hora (0-23)") },
                        singleLine = true,
                        modifier = Modifier.width(90.dp),
                    )
                    Text(" : ", fontWeight = FontWeight.Bold)
                    OutlinedTextField(
                        value = minutoPrazo,
                        onValueChange = { it.filter { c -> c.isDigit() }.take(2).also { v -> minutoPrazo = v } },
                        label = { Text("Min") },
                        singleLine = true,
                        modifier = Modifier.width(90.dp),
                    )
                    Spacer(Modifier.weight(1f))
                    if (dataPrazo.isNotBlank()) {
                        // Clearing the date alone selects automatic mode on the next save; the
                        // hour and minute fields keep their values.
                        TextButton(onClick = { dataPrazo = "" }) { Text("Limpar (auto)") }
                    }
                }

                Spacer(Modifier.height(10.dp))
                Button(
                    onClick = {
                        salvandoPrazo = true
                        scope.launch {
                            // An empty string tells the server to use the automatic deadline.
                            // Otherwise the hour and minute are left-padded to two digits, so hour
                            // "9" with an empty minute becomes T09:00, giving the same
                            // 16-character form that carregar parses.
                            val valor = if (dataPrazo.isBlank()) ""
                            else {
                                val h = horaPrazo.padStart(2, '0'); val mi = minutoPrazo.padStart(2, '0')
                                "${dataPrazo}T${h}:${mi}"
                            }
                            // The same value applies to every pool, as the button label says; a
                            // successful save reloads the config so the fields show what the
                            // server stored.
                            repo.adminSalvarPrazo(valor).onSuccess {
                                snackbar.showSnackbar(if (valor.isBlank()) "Prazo removido — modo automático" else "Prazo salvo")
                                carregar()
                            }.onFailure { snackbar.showSnackbar(it.message ?: "Falha ao salvar o prazo") }
                            salvandoPrazo = false
                        }
                    },
                    enabled = !salvandoPrazo,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (salvandoPrazo) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text("Salvar prazo (todos os bolões)")
                }
            }
        }

        if (mostrarData) {
            // Declared inside the if, so the picker state is created fresh, with nothing selected,
            // each time the dialog opens.
            val ds = rememberDatePickerState()
            // The Material 3 DatePicker reports the chosen day as UTC midnight in milliseconds,
            // and converting in UTC keeps that same calendar day in any device time zone. Pressing
            // OK with no day selected leaves dataPrazo unchanged.
            DatePickerDialog(
                onDismissRequest = { mostrarData = false },
                confirmButton = {
                    TextButton(onClick = {
                        ds.selectedDateMillis?.let { ms ->
                            dataPrazo = java.time.Instant.ofEpochMilli(ms)
                                .atZone(java.time.ZoneOffset.UTC).toLocalDate().toString()
                        }
                        mostrarData = false
                    }) { Text("OK") }
                },
                dismissButton = { TextButton(onClick = { mostrarData = false }) { Text("Cancelar") } },
            ) { DatePicker(state = ds) }
        }

        Spacer(Modifier.height(12.dp))

        // ── Encerrar partidas e gols ──────────────────────────────────────────
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("⚽ Encerrar partidas e gols", fontWeight = FontWeight.Bold)
                Text(
                    "Defina o placar e encerre um jogo (corrige falhas de sincronização). " +
                        "Propaga para todos os bolões e reapura.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(10.dp))
                // Only hands off to the onEncerrar callback; in AdminScreen it defaults to a
                // no-op, so the button does nothing unless a caller supplies navigation.
                Button(onClick = onEncerrar, modifier = Modifier.fillMaxWidth()) {
                    Text("Abrir gerenciador de jogos")
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        Text(
            "Publicação de novas versões do app (OTA) é feita pelo painel web: " +
                "Admin → Aplicativo.",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Card de estatística do dashboard (fundo translúcido sobre o gradiente). */
@Composable
private fun AdmStat(valor: String, rotulo: String, modifier: Modifier = Modifier) {
    // The caller's modifier, which carries the row weight, is applied first. The clip comes before
    // the background so the translucent white fill follows the rounded corners over the gradient.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.16f))
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(valor, color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp)
        Text(rotulo, color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp)
    }
}
