/*
 * Builds the profile screen as a Compose composable. It loads XP, AI profile and shop data once,
 * finds which cosmetics are equipped from the shop response, and lays out the header, shortcuts,
 * level, performance, theme, account and app sections in one scrolling column. Navigation and
 * theme changes go to callbacks supplied by the caller. Admins get a tab row that swaps the whole
 * column for the admin panel. Form fields, download state and the snackbar host are remembered
 * here and handed down to the account and update composables, which read and change them.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.AnaliseDesempenho
import com.prinovia.app.data.IaPerfilResponse
import com.prinovia.app.data.LojaResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.data.VersaoApp
import com.prinovia.app.data.XpResponse

/**
 * Every callback except onTema, onNotificacoes and onSair defaults to a no-op. Passing null for
 * onVoltar hides the back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PerfilScreen(
    temaAtual: String,
    onTema: (String) -> Unit,
    onNotificacoes: () -> Unit,
    onCarteira: () -> Unit = {},
    onNarrador: () -> Unit = {},
    onSair: () -> Unit,
    onAdmin: () -> Unit = {},
    onRegulamento: () -> Unit = {},
    onRankingXp: () -> Unit = {},
    onEncerrarPartidas: () -> Unit = {},
    onTrocarConta: (String) -> Unit = {},
    onAdicionarConta: () -> Unit = {},
    onVoltar: (() -> Unit)? = null,
) {
    val snackbar = remember { SnackbarHostState() }
    // The repository is remembered, so recompositions reuse one instance for the loads and for the
    // sections that receive it.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // This value is only read when Session.ehAdmin is true, so other users always see the profile
    // content.
    var perfilTab by remember { mutableIntStateOf(0) } // 0=perfil, 1=admin (admin tabs)
    // Seeded from Session.nome on the first composition only. Later changes to Session do not
    // reset the text field.
    val nome = remember { mutableStateOf(Session.nome ?: "") }
    // The name the header shows; the profile save sets it.
    val nomeSalvo = remember { mutableStateOf(Session.nome) }
    // The current and new password fields, owned here and edited inside AlterarSenhaContent.
    val atual = remember { mutableStateOf("") }
    val nova = remember { mutableStateOf("") }
    var xp by remember { mutableStateOf<XpResponse?>(null) }
    var ia by remember { mutableStateOf<IaPerfilResponse?>(null) }
    var loja by remember { mutableStateOf<LojaResponse?>(null) }
    // These four holders belong to the update section. progresso here is a plain Int state,
    // separate from the XP lambda parameter of the same name further down.
    val verApp = remember { mutableStateOf<VersaoApp?>(null) }
    val checando = remember { mutableStateOf(false) }
    val baixando = remember { mutableStateOf(false) }
    val progresso = remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    // Keyed on Unit, so it runs once each time the screen enters composition. The three calls run
    // one after another, each waiting for the previous one. A failure leaves its state null, and
    // the matching section is not drawn.
    LaunchedEffect(Unit) {
        repo.xp().onSuccess { xp = it }
        repo.iaPerfil().onSuccess { ia = it }
        repo.loja().onSuccess { loja = it }
    }
    // Chaves dos itens equipados (moldura, emoji, escudo, avatar) vêm em `loja.equipados`.
    // Resolve cada chave para o `valor` correspondente em `loja.itens`; o avatar cai no foto_url.
    val equipados = loja?.equipados ?: emptyMap()
    val itens = loja?.itens.orEmpty()
    // Returns null when the key is null or no item has that chave. With duplicate keys, the first
    // match wins. For example, equipados["emoji"] = "e1" and an item with chave "e1" and valor "🔥"
    // gives "🔥".
    fun valorDe(chave: String?): String? =
        chave?.let { k -> itens.firstOrNull { it.chave == k }?.valor }
    val moldura = valorDe(equipados["moldura"])
    val emoji = valorDe(equipados["emoji"])
    val escudo = valorDe(equipados["escudo"])
    // An equipped avatar wins. Otherwise the session photo URL is used, and an empty string if
    // that is null too.
    val avatar = valorDe(equipados["avatar"]) ?: Session.fotoUrl.orEmpty()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Perfil") },
                navigationIcon = {
                    if (onVoltar != null)
                        OutlinedButton(onVoltar) { Text("Voltar") }
                },
                actions = {
                    OutlinedButton(onClick = onNotificacoes) { Text("Avisos") }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            if (Session.ehAdmin) {
                TabRow(selectedTabIndex = perfilTab) {
                    Tab(selected = perfilTab == 0, onClick = { perfilTab = 0 }, text = { Text("Perfil") })
                    Tab(selected = perfilTab == 1, onClick = { perfilTab = 1 }, text = { Text("Admin") })
                }
            }
            // return@Column leaves the column lambda early, so the profile content is not composed
            // at all. weight(1f) lets the admin panel fill the height left under the tabs.
            if (Session.ehAdmin && perfilTab == 1) {
                AdminConteudo(Modifier.weight(1f), snackbar, onEncerrar = onEncerrarPartidas)
                return@Column
            }
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Cabeçalho do perfil.
        Card(
            Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)),
        ) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                AvatarCosmetico(avatar, 64, moldura, Session.nome ?: "")
                Spacer(Modifier.width(14.dp))
                Column {
                    // Shield, saved name and emoji are joined with single spaces only when each is
                    // present. For example, shield "S" with no emoji gives "S Name".
                    Text((escudo?.let { "$it " } ?: "") + (nomeSalvo.value ?: "") + (emoji?.let { " $it" } ?: ""),
                        fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
                    xp?.let { Text("Nível ${it.nivel.nivel} · ${it.nivel.nome}", style = MaterialTheme.typography.labelMedium) }
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // --- Atalhos principais: grade consistente ---
        SecaoTitulo("Atalhos")
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            AtalhoTile("🪙", "Carteira", Modifier.weight(1f)) { onCarteira() }
            AtalhoTile("🤖", "Narrador", Modifier.weight(1f)) { onNarrador() }
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            AtalhoTile("🔔", "Avisos", Modifier.weight(1f)) { onNotificacoes() }
            AtalhoTile("📜", "Regras", Modifier.weight(1f)) { onRegulamento() }
        }
        Spacer(Modifier.height(12.dp))
        // The weighted spacer takes the empty second slot, so the lone tile keeps the same half
        // width as the tiles above it.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            AtalhoTile("🏅", "Ranking XP", Modifier.weight(1f)) { onRankingXp() }
            Spacer(Modifier.weight(1f))
        }

        Spacer(Modifier.height(18.dp))

        // --- Nível e conquistas ---
        SecaoTitulo("Nível e conquistas")
        // Drawn only after XP loads. Inside this block, progresso is the XpResponse and hides the
        // download-progress state.
        xp?.let { progresso ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("${progresso.nivel.icone ?: "⭐"} ${progresso.nivel.nome} · ${progresso.xp} XP", fontWeight = FontWeight.Bold)
                    // nivel.progresso is read as a percentage and scaled to the 0–1 range the
                    // indicator expects. For example, 45 becomes 0.45.
                    LinearProgressIndicator(progress = { progresso.nivel.progresso / 100f }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
                    // The "XP missing" hint is shown only when a next level name exists, so it is
                    // hidden at the top level.
                    progresso.nivel.proximoNome?.let { Text("Faltam ${progresso.nivel.falta} XP para $it", style = MaterialTheme.typography.labelSmall) }
                    // Every achievement is listed. One counts as unlocked when its chave appears
                    // in the user's conquistas. Locked ones show a lock at half opacity, and
                    // unlocked ones with no icon show a default medal.
                    progresso.todasConquistas.forEach { c ->
                        val tem = progresso.conquistas.any { it.chave == c.chave }
                        Text("${if (tem) c.icone ?: "🏅" else "🔒"} ${c.nome} — ${c.descricao}",
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (tem) 1f else 0.5f))
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }

        ia?.let { perfil ->
            Card(Modifier.fillMaxWidth()) {
                // The profile is wrapped in AnaliseDesempenho so the shared performance composable
                // can draw it.
                DesempenhoIaPerfil(AnaliseDesempenho(perfil = perfil.perfil))
                Text("Acertos ${perfil.estatisticas.taxaAcerto}% · ${perfil.estatisticas.placaresExatos} placares exatos",
                    Modifier.padding(horizontal = 10.dp, vertical = 6.dp), style = MaterialTheme.typography.labelMedium)
            }
            Spacer(Modifier.height(12.dp))
        }

        Spacer(Modifier.height(6.dp))

        // --- Preferências: tema ---
        SecaoTitulo("Preferências")
        Card(Modifier.fillMaxWidth()) {
            Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair is a stored theme value and its label. A chip is selected when
                // temaAtual equals its value. A click only calls onTema, so the highlight moves
                // once the caller passes the new temaAtual back in.
                listOf("sistema" to "Sistema", "claro" to "Claro", "escuro" to "Escuro").forEach { (valor, rotulo) ->
                    FilterChip(selected = temaAtual == valor, onClick = { onTema(valor) }, label = { Text(rotulo) })
                }
            }
        }

        Spacer(Modifier.height(18.dp))

        // --- Conta: nome e senha ---
        SecaoTitulo("Conta")
        Card(Modifier.fillMaxWidth()) {
            // PerfilDadosContent returns a function that is invoked with the Card's content scope.
            // nomeSalvo is passed so that a successful save updates the header name.
            PerfilDadosContent(nome, scope, repo, snackbar, nomeSalvo)(this)
        }
        Spacer(Modifier.height(12.dp))
        Card(Modifier.fillMaxWidth()) {
            AlterarSenhaContent(atual, nova, scope, repo, snackbar)
        }
        Spacer(Modifier.height(12.dp))
        Card(Modifier.fillMaxWidth()) {
            // The button label comes from the shared PerfilScreenAdicionarContaButtonContent
            // value, not from an inline lambda.
            OutlinedButton(onAdicionarConta, Modifier.fillMaxWidth().padding(12.dp), content = PerfilScreenAdicionarContaButtonContent)
        }

        Spacer(Modifier.height(18.dp))

        // --- Aplicativo: versão do app ---
        SecaoTitulo("Aplicativo")
        Card(Modifier.fillMaxWidth()) {
            // The update section receives the state holders themselves, so its checks and download
            // progress survive recompositions of this screen.
            PerfilAtualizacaoContent(verApp, baixando, progresso, scope, context, snackbar, checando, repo)
        }

        Spacer(Modifier.height(20.dp))

        // Logging out calls onSair directly, with no confirmation step in this screen.
        OutlinedButton(onSair, Modifier.fillMaxWidth()) { Text("Sair") }

        Spacer(Modifier.height(8.dp))
            }
        }
    }
}

// Título de seção consistente (maiúsculas, cor primária) — dá ordem visual ao perfil.
@Composable
private fun SecaoTitulo(texto: String) {
    // String.uppercase() uses the invariant locale, so section titles look the same on any device
    // language.
    Text(
        texto.uppercase(),
        modifier = Modifier.padding(bottom = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
    )
}

// Tile de atalho da grade do perfil: emoji + rótulo dentro de um Card clicável.
@Composable
private fun AtalhoTile(emoji: String, rotulo: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clickable is chained onto the caller's modifier, so a weight given by the Row still applies
    // and the whole card responds to taps.
    Card(modifier.clickable(onClick = onClick)) {
        Column(
            Modifier.padding(vertical = 16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(emoji, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(4.dp))
            Text(rotulo, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
        }
    }
}
