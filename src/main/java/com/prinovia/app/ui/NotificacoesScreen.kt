/*
 * Shows the user's notices and a switch for push notifications on this device. On entry the
 * notices are loaded once. If the reply counts any unread, the repository is told to mark them
 * read, but the list keeps showing the read state from that first reply. The switch writes
 * Session.notificacoesAtivas and calls PushManager: when turning off it deactivates before
 * updating the flag, and it syncs only after turning on.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.NotificacoesResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.push.PushManager

/** Avisos do usuário (marcados como lidos ao abrir) e a chave que liga ou desliga as notificações push. */
@Composable
fun NotificacoesScreen(onBack: () -> Unit) {
    val repo = remember { Repository() }
    val context = LocalContext.current
    var data by remember { mutableStateOf<NotificacoesResponse?>(null) }
    var erro by remember { mutableStateOf<String?>(null) }
    // Read from Session only when first remembered, so later changes to Session made outside this
    // screen won't move the switch.
    var ativas by remember { mutableStateOf(Session.notificacoesAtivas) }
    // Keyed on Unit, so the load and the mark-as-read call run once per entry into the
    // composition.
    LaunchedEffect(Unit) {
        repo.notificacoes().onSuccess { data = it }.onFailure { erro = "Não foi possível carregar os avisos." }
        // Runs only after the load. On failure data stays null, the count defaults to 0 and
        // nothing is marked. The result of this call is not used, so cards already loaded still
        // show as unread until the screen loads again.
        if ((data?.naoLidas ?: 0) > 0) repo.marcarNotificacoesLidas()
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Avisos") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } },
        )
    }) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Notificações no celular", Modifier.weight(1f))
                // The local ativas copy is set along with Session so the switch redraws, because
                // the Session flag alone is not observed here.
                Switch(checked = ativas, onCheckedChange = { on ->
                    // desligar remove o token deste aparelho enquanto a sessão ainda vale
                    if (!on) PushManager.desativar()
                    Session.notificacoesAtivas = on
                    ativas = on
                    if (on) PushManager.sincronizar(context)
                })
            }
            val d = data
            // Takes the height left under the switch row, so the list scrolls inside it while the
            // switch stays in place.
            Box(Modifier.weight(1f)) {
                when {
                    erro != null -> ErroBox(erro!!)
                    d == null -> CarregandoBox()
                    d.notificacoes.isEmpty() -> ErroBox("Nenhum aviso por enquanto.")
                    else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Keyed by notice id, so each card keeps its identity if the list changes.
                        items(d.notificacoes, key = { it.id }) { n ->
                            Card(
                                Modifier.fillMaxWidth(),
                                colors = if (n.lida) CardDefaults.cardColors()
                                else CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)),
                            ) {
                                Column(Modifier.padding(12.dp)) {
                                    Text(n.titulo, fontWeight = FontWeight.Bold)
                                    Text(n.mensagem)
                                    Text(n.data, style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
