/*
 * Draws the chat's input row: a text field bound to texto and a send button that calls enviar. The
 * class is itself a composable lambda, so it can hold every state holder and pass them all to
 * enviar on click. The button's enabled flag reads texto and enviando, so enviar's writes to them
 * turn the button off and back on.
 */
package com.prinovia.app.ui

import com.prinovia.app.ui.theme.ParchCream
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.ChatMensagem
import com.prinovia.app.data.OnlineParticipante
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

internal class ChatInputRowContent(
    private val texto: MutableState<String>,
    private val scope: CoroutineScope,
    private val enviando: MutableState<Boolean>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val mensagens: MutableState<List<ChatMensagem>>,
    private val carregou: MutableState<Boolean>,
    private val participantes: MutableState<List<OnlineParticipante>>,
    private val onlineCount: MutableIntState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value         = texto.value,
                onValueChange = { texto.value = it },
                modifier      = Modifier.weight(1f),
                placeholder   = { Text("Digite uma mensagem...") },
                maxLines = 4,
                shape         = RoundedCornerShape(24.dp)
            )
            Spacer(Modifier.width(8.dp))
            FilledIconButton(
                onClick  = { enviar(scope, texto, enviando, repo, bolaoId, mensagens, carregou, participantes, onlineCount) },
                enabled  = texto.value.isNotBlank() && !enviando.value
            ) {
                Icon(Icons.Default.Send, contentDescription = "Enviar", tint = ParchCream)
            }
        }
    }
}

/** Envia o texto (em branco não vai) e puxa o chat em seguida, para a mensagem aparecer na lista. */
internal fun enviar(
    scope: CoroutineScope,
    texto: MutableState<String>,
    enviando: MutableState<Boolean>,
    repo: Repository,
    bolaoId: Int,
    mensagens: MutableState<List<ChatMensagem>>,
    carregou: MutableState<Boolean>,
    participantes: MutableState<List<OnlineParticipante>>,
    onlineCount: MutableIntState,
) {
    // enviar is internal and can be called from other places, so it repeats the button's blank
    // check itself.
    if (texto.value.isBlank()) return
    // This is set before launching so the button is disabled in the same frame, before the
    // coroutine starts running.
    enviando.value = true
    scope.launch {
        // Only a successful result clears the field and refreshes. On failure the typed text stays
        // in place for another try.
        repo.enviarChat(bolaoId, texto.value).onSuccess {
            texto.value = ""
            puxar(repo, bolaoId, mensagens, carregou, participantes, onlineCount)
        }
        // This sits outside onSuccess, so the button is re-enabled after both success and failure
        // results.
        enviando.value = false
    }
}
