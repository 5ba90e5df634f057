/*
 * Builds the wallet screen: a balance header, three tabs (statement, shop and ranking) and a
 * dialog for sending Pikis to another user. CarteiraScreen owns the Repository, a coroutine scope,
 * the snackbar host and the three loaded responses. The tab composables only receive that data
 * plus callbacks, so every purchase or equip goes back up to CarteiraScreen, which calls the
 * repository, shows a snackbar and then reloads. The first load runs once through a
 * LaunchedEffect, and later reloads follow successful actions. PikisDialog is the one child that
 * takes the repository directly, for its user search.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.CarteiraResponse
import com.prinovia.app.data.FzcRankingResponse
import com.prinovia.app.data.LojaItem
import com.prinovia.app.data.LojaResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.data.FzcTransacao
import com.prinovia.app.data.Session
import com.prinovia.app.data.UsuarioBusca
import com.prinovia.app.ui.theme.Green
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each response starts as null until its first successful fetch, and every reader falls back to 0
 * or an empty list, so the screen renders before any data arrives.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarteiraScreen(onVoltar: () -> Unit) {
    // remember keeps one Repository and one snackbar host across recompositions, so a reload does
    // not build new instances.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    // aba is the selected tab index, 0 to 2, matching both the TabRow labels and the when branches
    // below.
    var aba        by remember { mutableIntStateOf(0) }
    var carteira   by remember { mutableStateOf<CarteiraResponse?>(null) }
    var loja       by remember { mutableStateOf<LojaResponse?>(null) }
    var ricos      by remember { mutableStateOf<FzcRankingResponse?>(null) }
    var pikisDialog by remember { mutableStateOf(false) }

    // The three requests run one after another in a single coroutine. Each assigns its state only
    // on success, so a failed call keeps whatever was shown before instead of blanking it.
    fun recarregar() {
        scope.launch {
            repo.fzc().onSuccess  { carteira = it }
            repo.loja().onSuccess { loja = it }
            repo.fzcRanking().onSuccess { ricos = it }
        }
    }

    // The Unit key makes the initial load run once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { recarregar() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Carteira", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } }
            )
        },
        snackbarHost = { SnackbarHost(snack) }
    ) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {

            // ── Resumo de saldos ──
            Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primary) {
                Column(Modifier.padding(16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("🪙 FZC", style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f))
                        Spacer(Modifier.width(8.dp))
                        // Shows 0 while carteira is still null or its load failed.
                        Text("${carteira?.saldo ?: 0}",
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.ExtraBold,
                            color = MaterialTheme.colorScheme.onPrimary)
                        Spacer(Modifier.weight(1f))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // pikisRestante is also the upper bound handed to PikisDialog, so the
                            // header and the dialog limit always agree.
                            Text("🍷 Pikis: ${carteira?.pikisRestante ?: 0} acumulados",
                                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f),
                                style = MaterialTheme.typography.labelSmall)
                            Spacer(Modifier.width(8.dp))
                            OutlinedButton(
                                onClick = { pikisDialog = true },
                                colors  = ButtonDefaults.outlinedButtonColors(
                                    contentColor = MaterialTheme.colorScheme.onPrimary
                                ),
                                border       = BorderStroke(
                                    1.dp, MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f)
                                ),
                                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
                            ) { Text("Enviar", style = MaterialTheme.typography.labelSmall) }
                        }
                    }
                }
            }

            // ── Abas ──
            TabRow(selectedTabIndex = aba) {
                // The list position is the tab index, so reordering these labels also requires
                // reordering the when branches.
                listOf("Extrato", "Loja", "Ricos").forEachIndexed { i, l ->
                    Tab(aba == i, { aba = i }, text = { Text(l) })
                }
            }

            // Only the selected tab is composed. Switching tabs drops the hidden tab's
            // composition, but its data stays in the state above.
            when (aba) {
                0 -> ExtratoFzc(carteira)
                1 -> LojaFzc(
                    loja,
                    onComprar = { item ->
                        scope.launch {
                            // lojaComprar returns a Result, and its failure path is read below
                            // through exceptionOrNull.
                            val data = repo.lojaComprar(item.id)
                            // The message falls through three levels: the server msg, then its
                            // erro, then the exception text, then a fixed text. A successful call
                            // with both msg and erro null shows "Erro ao comprar", because
                            // exceptionOrNull is null on success.
                            val msg = data.getOrNull()?.let { it.msg ?: it.erro }
                                ?: data.exceptionOrNull()?.message
                                ?: "Erro ao comprar"
                            snack.showSnackbar(msg)
                            // showSnackbar suspends until the snackbar is dismissed, so the full
                            // reload starts after that. A successful Result triggers the reload
                            // even when the body only carries erro.
                            if (data.isSuccess) recarregar()
                        }
                    },
                    onEquipar = { item ->
                        scope.launch {
                            val data = repo.lojaEquipar(item.id)
                            // Equip replies carry only an ok flag. ok = false yields null here
                            // and, with no exception, ends at "Erro ao equipar".
                            val msg = data.getOrNull()?.let { if (it.ok) "Pronto!" else null }
                                ?: data.exceptionOrNull()?.message
                                ?: "Erro ao equipar"
                            snack.showSnackbar(msg)
                            // Equipping does not change the balance, so only the shop is
                            // refetched, not the wallet or the ranking.
                            if (data.isSuccess) repo.loja().onSuccess { loja = it }
                        }
                    },
                )
                2 -> RicosFzc(ricos)
            }
        }
    }

    // ── Dialog Pikis ──
    if (pikisDialog) {
        // The dialog keeps its own remember state. Because it leaves composition when pikisDialog
        // turns false, reopening it starts with an empty search and quantity.
        PikisDialog(
            repo       = repo,
            restante   = carteira?.pikisRestante ?: 0,
            onDismiss  = { pikisDialog = false },
            onEnviar   = { para, qtd ->
                scope.launch {
                    val data = repo.pikisTransferir(para, qtd)
                    val msg = data.getOrNull()?.let { it.msg ?: it.erro }
                        ?: data.exceptionOrNull()?.message
                        ?: "Erro ao enviar"
                    // On success the dialog closes before the snackbar shows, so the same send can't
                    // go out twice. On failure it stays open with the recipient and quantity kept.
                    if (data.isSuccess) { pikisDialog = false; recarregar() }
                    snack.showSnackbar(msg)
                }
            },
        )
    }
}

/**
 * Two-step picker: search and choose a user, then type a quantity. The confirm button reports the
 * chosen user's id and the quantity to onEnviar, which does the transfer.
 */
@Composable
private fun PikisDialog(
    repo:      Repository,
    restante:  Int,
    onDismiss: () -> Unit,
    onEnviar:  (Int, Int) -> Unit,
) {
    // Declared but not used by the dialog's current logic; the search relies on LaunchedEffect's
    // own coroutine.
    val scope = rememberCoroutineScope()
    var busca      by remember { mutableStateOf("") }
    var resultados by remember { mutableStateOf<List<UsuarioBusca>>(emptyList()) }
    var selecionado by remember { mutableStateOf<UsuarioBusca?>(null) }
    var qtdStr     by remember { mutableStateOf("") }

    // Busca com debounce simples
    LaunchedEffect(busca) {
        // Each change to busca cancels the previous effect and starts a new one. Queries shorter
        // than 2 non-blank characters clear the list without calling the server. The query itself
        // is sent untrimmed.
        if (busca.trim().length < 2) { resultados = emptyList(); return@LaunchedEffect }
        // Typing again within 250 ms cancels this coroutine during the delay, so only the last
        // pause triggers a request. Typing "ana" quickly sends one search for "ana", not for "an".
        delay(250)
        // A failed search leaves the previous results on screen.
        val data = repo.buscarUsuarios(busca)
        data.onSuccess { resultados = it.usuarios }
    }

    // Empty or non-numeric input becomes 0, which keeps the send disabled instead of throwing.
    val qtd = qtdStr.toIntOrNull() ?: 0
    // With restante = 30, "30" enables sending and "31" or "0" does not. When restante is 0 the
    // range 1..0 is empty, so sending is never possible.
    val podeEnviar = selecionado != null && qtd in 1..restante

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Enviar Pikis 🥂") },
        text = {
            Column {
                Text(
                    "Limite de 30 🪙 por dia — você ainda pode enviar $restante hoje.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                )
                Spacer(Modifier.height(12.dp))

                // The selection switches the body between the search list and the chosen-user
                // view, and "Trocar" switches it back.
                if (selecionado == null) {
                    OutlinedTextField(
                        value = busca, onValueChange = { busca = it },
                        label = { Text("Buscar usuário") }, singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(6.dp))
                    Column(
                        Modifier.heightIn(max = 200.dp).verticalScroll(rememberScrollState())
                    ) {
                        // The list is capped at 200 dp and scrolls, so a long result set does not
                        // push the dialog's buttons off screen.
                        resultados.forEach { u ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable { selecionado = u }
                                    .padding(vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Avatar(u.foto, 34)
                                Spacer(Modifier.width(10.dp))
                                Column {
                                    Text(u.nome, fontWeight = FontWeight.SemiBold)
                                    Text(
                                        "@${u.username}",
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                            }
                        }
                    }
                } else {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The !! is safe only because this branch runs when selecionado is not
                        // null in this composition.
                        Avatar(selecionado!!.foto, 36)
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(selecionado!!.nome, fontWeight = FontWeight.Bold)
                            Text(
                                "@${selecionado!!.username}",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        // Clearing the selection keeps busca and resultados, so the previous list
                        // reappears. The typed quantity is kept too.
                        TextButton(onClick = { selecionado = null }) { Text("Trocar") }
                    }
                    Spacer(Modifier.height(10.dp))
                    OutlinedTextField(
                        value = qtdStr, onValueChange = { qtdStr = it },
                        label = { Text("Quantidade (1–$restante) 🥂") }, singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick  = { selecionado?.let { onEnviar(it.id, qtd) } },
                enabled  = podeEnviar,
            ) { Text("Enviar 🥂") }
        },
        dismissButton = { TextButton(onDismiss) { Text("Cancelar") } },
    )
}

// ── Extrato ──
@Composable
private fun ExtratoFzc(c: CarteiraResponse?) {
    // A null response and an empty statement both end in the same empty-state message.
    val extrato = c?.extrato ?: emptyList()
    // The early return keeps the LazyColumn from being composed when there are no rows.
    if (extrato.isEmpty()) {
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            Text("Sem movimentações ainda.",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        }
        return
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { items(extrato) { t -> ExtratoFzcItem(t) } }
}

// ── Loja ──
@Composable
private fun LojaFzc(
    loja:      LojaResponse?,
    onComprar: (LojaItem) -> Unit,
    onEquipar: (LojaItem) -> Unit,
) {
    // Before the shop loads, both collections are empty, so only the preview card is shown.
    val itens    = loja?.itens ?: emptyList()
    val equipar  = loja?.equipados ?: emptyMap()
    // Falls back to an empty string when the session has no photo, so string checks below such as
    // isBlank do not need a null case.
    val minhaFoto = Session.fotoUrl ?: ""

    // equipados maps a type to an item key, and the value to display comes from the item with that
    // key. If nothing is equipped for that type, or the key matches no listed item, the result is
    // null.
    fun valorDe(tipo: String) =
        equipar[tipo]?.let { chave -> itens.find { it.chave == chave }?.valor }

    // With no avatar equipped, the preview uses the user's own photo.
    val avatarEq   = valorDe("avatar") ?: minhaFoto
    val molduraEq  = valorDe("moldura")
    val emojiEq    = valorDe("emoji")
    val escudoEq   = valorDe("escudo")

    // The order of these pairs sets the section order. Items whose tipo is not one of these four
    // are never listed, even though ItemLojaCard has a fallback for other types.
    val grupos = listOf(
        "avatar"  to "Avatares",
        "moldura" to "Molduras",
        "escudo"  to "Escudos",
        "emoji"   to "Emojis",
    )

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The preview row is always the first lazy item, even when the shop has no items.
        item { LojaPreview(avatarEq, molduraEq, minhaFoto, escudoEq, emojiEq) }

        // Sections with no items get neither a title nor rows.
        grupos.forEach { (tipo, titulo) ->
            val grupo = itens.filter { it.tipo == tipo }
            if (grupo.isNotEmpty()) {
                item {
                    Text(titulo, fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.padding(top = 4.dp, start = 2.dp))
                }
                // chunked(2) lays the cards out two per row: 5 molduras become rows of 2, 2 and 1.
                items(grupo.chunked(2)) { par ->
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        par.forEach { item ->
                            ItemLojaCard(item, minhaFoto, onComprar, onEquipar)
                        }
                        // The spacer takes the empty half, so a lone last card keeps the same
                        // width as the paired ones instead of filling the row.
                        if (par.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * The RowScope receiver is what makes Modifier.weight available to the card, so it can only be
 * called inside a Row. The parameter named it shadows the usual lambda name inside this body.
 */
@Composable
private fun RowScope.ItemLojaCard(
    it:        LojaItem,
    minhaFoto: String,
    onComprar: (LojaItem) -> Unit,
    onEquipar: (LojaItem) -> Unit,
) {
    // Equipped items get a light green tint on top of the standard card colors.
    val colors = if (it.equipado) {
        CardDefaults.cardColors(containerColor = Green.copy(alpha = 0.12f))
    } else {
        CardDefaults.cardColors()
    }
    // Each card takes an equal share of its row.
    Card(Modifier.weight(1f), colors = colors) {
        Column(
            Modifier.padding(12.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(Modifier.height(56.dp), contentAlignment = Alignment.Center) {
                // The box is fixed at 56 dp so cards of every type line up whatever the preview's
                // own size.
                when (it.tipo) {
                    "avatar" -> Avatar(it.valor ?: "", 52, seed = it.chave)
                    // A moldura é mostrada sobre a foto do usuário; sem foto, usa o próprio valor do item
                    "moldura" -> AvatarCosmetico(
                        if (minhaFoto.isBlank()) it.valor ?: "" else minhaFoto,
                        48, it.valor, it.chave,
                    )
                    "emoji" -> Text(it.valor ?: "😀", style = MaterialTheme.typography.displaySmall)
                    "escudo" -> Text(it.valor ?: "🛡️", style = MaterialTheme.typography.displaySmall)
                    else -> Text("🎁", style = MaterialTheme.typography.displaySmall)
                }
            }
            Spacer(Modifier.height(6.dp))
            Text(it.nome, fontWeight = FontWeight.Bold, maxLines = 1,
                style = MaterialTheme.typography.labelLarge)
            it.descricao?.let { d ->
                Text(d,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    maxLines = 2,
                    style = MaterialTheme.typography.labelSmall)
            }
            Spacer(Modifier.height(8.dp))
            // Exactly one button shows: equipped items call onEquipar again, owned items call
            // onEquipar, and all other items offer purchase at their price.
            if (it.equipado) {
                OutlinedButton(onClick = { onEquipar(it) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Equipado")
                }
            } else if (it.tenho) {
                Button(onClick = { onEquipar(it) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Equipar")
                }
            } else {
                Button(onClick = { onComprar(it) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Comprar (${it.preco} 🪙)")
                }
            }
        }
    }
}

// ── Ricos ──
@Composable
private fun RicosFzc(r: FzcRankingResponse?) {
    // Unlike the statement tab, an empty ranking still builds the LazyColumn and shows its message
    // as a lazy item.
    val ranking = r?.ranking ?: emptyList()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows are built by index, and ItemContent(ranking) is applied with this lazy item scope
        // and the index.
        items(ranking.size) { i -> ItemContent(ranking)(this, i) }
        // This item is added only when there are no ranking rows, so the message and the rows
        // never appear together.
        if (ranking.isEmpty()) item {
            Text("Ranking ainda vazio.",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun ExtratoFzcItem(t: FzcTransacao) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // When descricao is null, the transaction's motivo is shown instead.
                Text(t.descricao ?: t.motivo, fontWeight = FontWeight.SemiBold)
                Text(t.data, style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
            // Only positive values get an explicit "+", because negatives already carry "-". 5
            // shows "+5 🪙" in green, -3 shows "-3 🪙" in the error color, and 0 shows "0 🪙" in
            // green.
            Text((if (t.valor > 0) "+" else "") + "${t.valor} 🪙", fontWeight = FontWeight.Bold,
                color = if (t.valor >= 0) Green else MaterialTheme.colorScheme.error)
        }
    }
}

// Como o perfil aparece com o que está equipado.
@Composable
private fun LojaPreview(avatar: String, moldura: String?, foto: String, escudo: String?, emoji: String?) {
    // Mirrors how the profile would look, using the values LojaFzc resolved from the equipped
    // keys.
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // If the avatar value is blank, the user's photo is used, which covers an equipped
            // avatar item whose valor is empty.
            AvatarCosmetico(avatar.ifBlank { foto }, 56, moldura, Session.nome ?: "")
            Spacer(Modifier.width(12.dp))
            // Shield and emoji wrap the session name, each with one space, and are omitted when
            // null: shield "🛡️" and emoji "😀" give "🛡️ nome 😀".
            Text((escudo?.let { "$it " } ?: "") + (Session.nome ?: "") + (emoji?.let { " $it" } ?: ""),
                fontWeight = FontWeight.Bold)
        }
    }
}
