/*
 * Shows the user's list of bolões with loading, error and empty states, a banner that offers an
 * app update, and a dialog for joining by invite code. BoloesScreen owns all the state. carregar
 * clears the list and the error, then fills exactly one of them from repo.boloes(), and a when
 * block picks the view from that pair. A one-time effect asks repo.appVersao() for a newer build,
 * and the banner's button starts atualizarApp, whose callbacks write download progress back into
 * baixando and progresso. A successful join closes the dialog and calls carregar again.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.BuildConfig
import com.prinovia.app.data.BolaoResumo
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.data.Updater
import com.prinovia.app.data.VersaoApp
import kotlinx.coroutines.launch

/**
 * onTrocarConta is called with an empty string by the "Trocar de conta" button; TopBarActions also
 * receives it.
 */
@Composable
fun BoloesScreen(
    onAbrirBolao: (Int) -> Unit,
    onCriarLiga: () -> Unit,
    onTrocarConta: (String) -> Unit = {},
) {
    // Only the roles "admin" and "organizador" enable the "Criar liga" button. Any other value,
    // null included, hides it.
    val podeCriar = Session.tipo == "admin" || Session.tipo == "organizador"
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // The state objects are kept as holders, not only as delegates, so the same holders can be
    // passed to TopBarActions together with repo and scope.
    val listaState = remember { mutableStateOf<List<BolaoResumo>?>(null) }
    var lista by listaState
    val erroState = remember { mutableStateOf<String?>(null) }
    var erro by erroState
    // Resetting both values first makes the when block fall to the loading view. The result then
    // sets either lista or erro. If two loads overlap, whichever finishes last writes its value.
    fun carregar() {
        erro = null
        lista = null
        scope.launch {
            repo.boloes()
                .onSuccess { lista = it.boloes }
                .onFailure { erro = "Não foi possível carregar seus bolões." }
        }
    }
    // With the Unit key, this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { carregar() }

    // Se o servidor informar uma versão mais nova, mostra um banner no topo para atualizar o app.
    val context = LocalContext.current
    // verApp stays null until a newer version arrives, and the banner is drawn only while it is
    // non-null.
    var verApp by remember { mutableStateOf<VersaoApp?>(null) }
    var baixando by remember { mutableStateOf(false) }
    // progresso holds a percentage from 0 to 100. The banner shows it as text and divides it by
    // 100 for the progress bar.
    var progresso by remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        // Only a versionCode above the installed one with a non-blank url sets verApp and shows the banner. A
        // failed request leaves verApp null, so the banner stays hidden.
        repo.appVersao().onSuccess { v ->
            if (v.versionCode > BuildConfig.VERSION_CODE && !v.url.isNullOrBlank()) verApp = v
        }
    }

    // codigo is not cleared on dismiss or on success, so reopening the dialog shows the last text
    // typed.
    var mostrarEntrar by remember { mutableStateOf(false) }
    var codigo by remember { mutableStateOf("") }
    var msgEntrar by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("🏆 Bolões") },
                actions = {
                    TopBarActions(onTrocarConta, scope, erroState, listaState, repo)
                    TextButton(onClick = { onTrocarConta("") }) {
                        // The label takes the top bar's action icon colour so it matches the icons
                        // next to it.
                        Text("Trocar de conta", color = TopAppBarDefaults.topAppBarColors().actionIconContentColor)
                    }
                },
            )
        },
        floatingActionButton = {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // This button appears only when podeCriar is true. The invite-code button below is
                // always shown.
                if (podeCriar) {
                    ExtendedFloatingActionButton(
                        onClick = onCriarLiga,
                        icon = { Icon(Icons.Default.Add, contentDescription = null) },
                        text = { Text("Criar liga") },
                    )
                }
                ExtendedFloatingActionButton(
                    onClick = { mostrarEntrar = true },
                    icon = { Icon(Icons.Default.Link, contentDescription = null) },
                    text = { Text("Por link de convite") },
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                )
            }
        },
    ) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            // The early return ignores repeat taps while a download is running. It also sets
            // progresso back to 0 before each new download.
            verApp?.let { v ->
                AtualizacaoBanner(
                    versao = v,
                    baixando = baixando,
                    progresso = progresso,
                    onAtualizar = {
                        if (baixando) return@AtualizacaoBanner
                        baixando = true
                        progresso = 0
                        atualizarApp(v, context, onProgresso = { p -> progresso = p }, onEnd = {
                            baixando = false
                        })
                    },
                )
            }
            // weight(1f) gives this box all the height left below the optional banner.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // The order of cases matters. An error wins over any list, a null list means
                // loading, and an empty list shows a message with no retry action.
                when {
                    // The retry runs carregar, which clears erro and so switches back to the
                    // loading view.
                    erro != null -> ErroBox(erro!!, onTentar = { carregar() })
                    lista == null -> CarregandoBox()
                    lista!!.isEmpty() -> ErroBox("Você ainda não participa de nenhum bolão.\nEntre com um código para começar.")
                    else -> LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        content = BolaoList(lista!!, onAbrirBolao),
                    )
                }
            }
        }
    }

    if (mostrarEntrar) {
        AlertDialog(
            onDismissRequest = { mostrarEntrar = false; msgEntrar = null },
            confirmButton = {
                TextButton(onClick = {
                    val c = codigo.trim().uppercase()
                    msgEntrar = null
                    scope.launch {
                        // mapCatching turns a reply with ok false into a failure carrying the
                        // server's erro text. For example, typing " ab12 " sends "AB12", and a
                        // reply with ok=false and erro=null shows "Código inválido.".
                        repo.entrar(c).mapCatching { r -> if (r.ok) r else error(r.erro ?: "Código inválido.") }
                            .onSuccess { mostrarEntrar = false; carregar() }
                            .onFailure { msgEntrar = it.message ?: "Código inválido." }
                    }
                }) { Text("Entrar") }
            },
            dismissButton = { TextButton(onClick = { mostrarEntrar = false; msgEntrar = null }) { Text("Cancelar") } },
            title = { Text("Entrar em um bolão") },
            text = {
                Column {
                    OutlinedTextField(
                        value = codigo,
                        onValueChange = { codigo = it },
                        label = { Text("Código de convite") },
                        singleLine = true,
                    )
                    // msgEntrar is cleared when a new attempt starts and when the dialog closes,
                    // so only the latest failure is shown.
                    msgEntrar?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 8.dp)) }
                }
            },
        )
    }
}

/**
 * Stateless banner: baixando alone decides between the Atualizar button and the progress bar, and
 * the caller supplies progress and the click action.
 */
@Composable
private fun AtualizacaoBanner(
    versao: VersaoApp,
    baixando: Boolean,
    progresso: Int,
    onAtualizar: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.primary,
    ) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Download, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimary)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        "🚀 Atualização disponível (v${versao.versionName})",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                    )
                    // The subtitle switches to the live percentage while downloading, for example
                    // "Baixando… 45%".
                    Text(
                        if (baixando) "Baixando… $progresso%" else "Toque para atualizar o app",
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // The button is removed during a download, so a second download can only start
                // after baixando returns to false.
                if (!baixando) {
                    Spacer(Modifier.width(8.dp))
                    Button(
                        onClick = onAtualizar,
                        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.onPrimary,
                            contentColor = MaterialTheme.colorScheme.primary,
                        ),
                    ) { Text("Atualizar") }
                }
            }
            if (baixando) {
                Spacer(Modifier.height(8.dp))
                // The percentage is scaled to a fraction, so 45 becomes 0.45f. Values above 100
                // would overfill the bar, because this line does not clamp them.
                LinearProgressIndicator(
                    progress = progresso / 100f,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    trackColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.3f),
                )
            }
        }
    }
}

/**
 * Renders one summary, and the whole card is clickable. Any tipo other than "premiado" is labelled
 * Amistoso. Only status "encerrado" adds the red marker.
 */
@Composable
fun BolaoCard(resumo: BolaoResumo, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(resumo.nome, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                // Chip is given only the label text chosen here.
                Chip(if (resumo.tipo == "premiado") "🏆 Premiado" else "🤝 Amistoso")
            }
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("👥 ${resumo.participantes}", style = MaterialTheme.typography.bodySmall)
                // This line shows the bolão's invite code, the same kind of code the join dialog
                // accepts.
                Text("# ${resumo.codigo}", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall)
                if (resumo.status == "encerrado") Text("• Encerrado", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** Baixa o APK da versão [v] e abre o instalador; [onEnd] quando termina ou falha. */
private fun atualizarApp(v: VersaoApp, context: Context, onProgresso: (Int) -> Unit, onEnd: () -> Unit) {
    // v.url is nullable, so it is checked again here even though the version effect only stores
    // versions that have a url.
    val url = v.url
    // A blank url ends the download at once, so the banner's baixando flag resets instead of
    // staying true.
    if (url.isNullOrBlank()) return onEnd()
    // Each percentage is forwarded before the check, so the banner can show 100 before onEnd
    // clears baixando. onEnd also runs from the second callback, so it may be called more than
    // once for a single download.
    Updater.baixarEInstalar(context, url, { p -> onProgresso(p); if (p >= 100) onEnd() }, { onEnd() })
}
