/*
 * Shows a betting pool's chat as a message list with an input bar and an online-participants
 * sheet, kept current by a five-second polling loop. Each poll, run by puxar, fetches messages
 * newer than the last held id and merges them by id, then refreshes who is online; those state
 * holders drive the list, the header count and the sheet. The first poll's outcome, success or
 * failure, flips the screen from a loading box to either an empty notice or the list. Balao draws
 * one message, mirroring layout and colours for the user's own messages.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.ChatMensagem
import com.prinovia.app.data.OnlineParticipante
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import kotlinx.coroutines.delay

// === Chat do bolão (polling a cada 5s) =====================
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(bolaoId: Int, onVoltar: () -> Unit) {
    // Remembered so the same Repository instance serves every recomposition and each poll.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val mensagens = remember { mutableStateOf<List<ChatMensagem>>(emptyList()) }
    val participantes = remember { mutableStateOf<List<OnlineParticipante>>(emptyList()) }
    // Set from the online endpoint's own count field, not from the length of participantes.
    val onlineCount = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val texto = remember { mutableStateOf("") }
    val enviando = remember { mutableStateOf(false) }
    // Stays false until the first chat request finishes, successfully or not; until then only the
    // loading box is shown.
    val primeiraCarga = remember { mutableStateOf(false) }
    val abrirOnline = remember { mutableStateOf(false) }
    // listState do LazyColumn das mensagens (rolagem automática ao chegar novas).
    val listState = rememberLazyListState()

    // Polling a cada 5s: mensagens novas + quem está online.
    LaunchedEffect(bolaoId) {
        // Keyed on bolaoId, so the loop is cancelled and restarted when the pool changes, and
        // cancelled when the screen leaves composition; delay is where cancellation lands between
        // polls.
        while (true) {
            // The first poll runs immediately, so the screen does not wait five seconds for
            // content.
            puxar(repo, bolaoId, mensagens, primeiraCarga, participantes, onlineCount)
            delay(5000)
        }
    }
    // Rolagem automática até a última mensagem ao chegar nova.
    LaunchedEffect(mensagens.value.size) {
        // Keyed on the list size, so a poll that brings only duplicates or nothing leaves the size
        // unchanged and does not scroll.
        if (mensagens.value.isNotEmpty()) listState.animateScrollToItem(mensagens.value.lastIndex)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("Chat", fontWeight = FontWeight.Bold)
                        Text("${onlineCount.intValue} online", color = Green,
                            style = androidx.compose.material3.MaterialTheme.typography.labelMedium)
                    }
                },
                navigationIcon = { IconButton(onClick = onVoltar) { Icon(Icons.Filled.ArrowBack, null) } },
                actions = {
                    IconButton(onClick = { abrirOnline.value = true }) {
                        Icon(Icons.Filled.Groups, contentDescription = "Quem está online")
                    }
                },
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.imePadding().navigationBarsPadding(),
                tonalElevation = 3.dp,
            ) {
                // The result of ChatInputRowContent is invoked at once as the bar's content,
                // sharing the same repository and state holders as the polling loop.
                ChatInputRowContent(texto, scope, enviando, repo, bolaoId, mensagens, primeiraCarga, participantes, onlineCount)()
            }
        },
    ) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            // Branch order matters: loading wins until the first poll ends, then an empty list
            // gets the notice, otherwise the list is drawn.
            when {
                !primeiraCarga.value -> CarregandoBox()
                mensagens.value.isEmpty() -> Box(
                    Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Nenhuma mensagem ainda.\nSeja o primeiro a falar! 👋",
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    )
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each message is its own bubble.
                    items(mensagens.value) { Balao(it) }
                }
            }
        }
    }

    // Sheet "Quem está online".
    if (abrirOnline.value) {
        // Shown while abrirOnline is true; dismissing the sheet clears the flag so it closes.
        androidx.compose.material3.ModalBottomSheet(onDismissRequest = { abrirOnline.value = false }) {
            Text(
                "Participantes (${onlineCount.intValue} online)",
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            )
            // The height cap keeps a long participant list scrolling inside the sheet.
            LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
                // The returned content is applied to this LazyColumn's list scope.
                ChatParticipantesContent(participantes, Green)(this)
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

// === Puxar (chat + online) ===========================================
internal suspend fun puxar(repo: Repository, bolaoId: Int, mensagens: MutableState<List<ChatMensagem>>, primeiraCarga: MutableState<Boolean>, participantes: MutableState<List<OnlineParticipante>>, onlineCount: androidx.compose.runtime.MutableIntState) {
    // Asks only for messages after the id of the last held one, which is 0 while the list is
    // empty.
    val r = repo.chat(bolaoId, ultimoId(mensagens))
    r.onSuccess { resp ->
        if (resp.mensagens.isNotEmpty()) {
            // A hash set of held ids gives constant-time lookups for the filter below.
            val jaTem = mensagens.value.map { it.id }.toHashSet()
            // Drops any returned message whose id is already held, so overlapping responses do not
            // duplicate bubbles. For example, held ids 1, 2, 3 and a response of 3, 4 leave only 4
            // to append, giving 1, 2, 3, 4.
            val novas = resp.mensagens.filter { it.id !in jaTem }
            // New messages are appended in response order without sorting, so ultimoId depends on
            // the last element being the newest.
            mensagens.value = mensagens.value + novas
        }
        // Set on both success and failure so a failed first request still ends the loading state.
        primeiraCarga.value = true
    }.onFailure { primeiraCarga.value = true }
    // Runs after the chat request whichever way it went; on failure participantes and onlineCount
    // keep their previous values.
    val ro = repo.online(bolaoId)
    ro.onSuccess { o ->
        participantes.value = o.participantes
        onlineCount.intValue = o.online
    }
}

/**
 * Reads the last element, not the largest id, and yields 0 for an empty list.
 */
private fun ultimoId(mensagens: MutableState<List<ChatMensagem>>): Int = mensagens.value.lastOrNull()?.id ?: 0

@Composable
internal fun Balao(m: ChatMensagem) {
    // eu marks the current user's own message, which decides alignment, colours, avatar and name.
    val eu = m.eu
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (eu) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only other people's messages show an avatar with its online dot.
        if (!eu) {
            Box {
                // The avatar is 34 units in size and takes the sender's name as its seed.
                Avatar(m.foto, 34, seed = m.nome)
                if (m.online) {
                    // The surface-coloured ring with 1.5dp padding outlines the Green dot so it
                    // stands out against the avatar.
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd).size(10.dp)
                            .clip(CircleShape)
                            .background(androidx.compose.material3.MaterialTheme.colorScheme.surface)
                            .padding(1.5.dp)
                            .clip(CircleShape)
                            .background(Green),
                    )
                }
            }
            // Gap between the avatar and the bubble.
            Spacer(Modifier.width(8.dp))
        }
        // The 280dp width cap wraps long text inside the bubble instead of spanning the row.
        Surface(
            modifier = Modifier.widthIn(max = 280.dp),
            shape = RoundedCornerShape(
                topStart = 16.dp, topEnd = 16.dp,
                bottomEnd = if (eu) 4.dp else 16.dp,
                bottomStart = if (eu) 16.dp else 4.dp,
            ),
            color = if (eu) androidx.compose.material3.MaterialTheme.colorScheme.primary
            else androidx.compose.material3.MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Column(
                Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The sender's name is shown only on others' messages.
                if (!eu) Text(m.nome, color = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = androidx.compose.material3.MaterialTheme.typography.labelMedium)
                Text(m.texto, color = if (eu) androidx.compose.material3.MaterialTheme.colorScheme.onPrimary
                else androidx.compose.material3.MaterialTheme.colorScheme.onSurface)
                // The timestamp is right-aligned inside the bubble and drawn in the text colour at
                // 60% alpha.
                Text(
                    m.data,
                    modifier = Modifier.align(Alignment.End),
                    color = (if (eu) androidx.compose.material3.MaterialTheme.colorScheme.onPrimary
                    else androidx.compose.material3.MaterialTheme.colorScheme.onSurface).copy(alpha = 0.6f),
                    style = androidx.compose.material3.MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
