/*
 * Shows the Pix payment block of a bolão. PixCard loads a PixInfo through Repository and shows one
 * of four bodies: paid, organizer must configure, participant waits for the organizer, or
 * configured and payable. The card can open a pay dialog and a config dialog. Each dialog callback
 * closes its dialog, calls the repository in the card's coroutine scope, puts the result or error
 * text into msg, and then reloads. The internal helpers at the end read and write MutableState
 * holders passed in by the caller, and pixCardCarregar starts a load of its own.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prinovia.app.data.PixInfo
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Orange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Bloco completo de Pix do bolão (participante + organizador).
 */
@Composable
fun PixCard(bolaoId: Int) {
    // Remembered so recompositions reuse one Repository for as long as this card stays in
    // composition.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // Stays null until the first load succeeds. While it is null, the early return below draws
    // neither the card nor any dialog.
    var pix by remember { mutableStateOf<PixInfo?>(null) }
    var showPagar by remember { mutableStateOf(false) }
    var showConfig by remember { mutableStateOf(false) }
    var msg by remember { mutableStateOf<String?>(null) }
    // Holds the current load's Job so that carregar can cancel it before starting another.
    var carga by remember { mutableStateOf<Job?>(null) }

    // Runs from LaunchedEffect and again after every pay or config request, whether that request
    // succeeded or failed.
    fun carregar() {
        // Only success updates pix. On failure the previous value stays, and the screen keeps the
        // last loaded status. A new load cancels the one still running, so an earlier bolão's
        // answer can't arrive last.
        carga?.cancel()
        carga = scope.launch { repo.pix(bolaoId).onSuccess { pix = it } }
    }

    // Keyed on bolaoId, so it runs on first composition and whenever the id changes. The load runs
    // in the remembered scope, not in the effect's scope, so only carga?.cancel stops an older
    // load.
    LaunchedEffect(bolaoId) { carregar() }

    // Returning from a composable skips everything after it. If every load fails, pix stays null
    // and the card never appears.
    val p = pix ?: return  // ainda carregando

    Card(
        Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.10f)
        )
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("💸 Pagamento (Pix)", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                // Order decides the chip. "pago" wins even when meuObs also says "Aguardando". An
                // unconfigured Pix shows no chip. For example, meuStatus "aberto", meuObs null and
                // configurado true give "Pendente".
                when {
                    p.meuStatus == "pago" -> Chip("Pago", Green.copy(alpha = 0.15f), Green)
                    // Já avisou que pagou, mas o organizador ainda não confirmou — em análise.
                    p.meuObs?.contains("Aguardando", ignoreCase = true) == true ->
                        Chip("Em análise", Orange.copy(alpha = 0.15f), Orange)
                    !p.configurado -> {}
                    else -> Chip("Pendente", MaterialTheme.colorScheme.error.copy(alpha = 0.12f), MaterialTheme.colorScheme.error)
                }
            }
            Spacer(Modifier.height(8.dp))

            // The paid check comes first, so a confirmed payment shows even when configurado is
            // false. The organizer branch must precede the plain !configurado branch, or
            // organizers would only see the waiting text.
            if (p.meuStatus == "pago") {
                Text("✓ Seu pagamento foi confirmado pelo organizador.", color = Green, style = MaterialTheme.typography.bodyMedium)
            } else if (!p.configurado && p.souOrganizador) {
                Text(
                    "Configure sua chave Pix para os participantes pagarem.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(10.dp))
                Button(onClick = { showConfig = true }, modifier = Modifier.fillMaxWidth()) {
                    Text("Configurar Pix")
                }
            } else if (!p.configurado) {
                Text(
                    "O organizador ainda não configurou o Pix.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // "%.2f" uses the default locale and the replace turns a dot into a comma. For
                // example, 25.5 becomes "25.50" and then "25,50". Where the locale already uses a
                // comma, the replace changes nothing. No thousands separator is added, so 1234.5
                // gives "1234,50".
                Text("Participação: R$ ${"%.2f".format(p.valor).replace('.', ',')}", fontWeight = FontWeight.SemiBold)
                if (p.meuObs?.contains("Aguardando", ignoreCase = true) == true) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Você avisou que pagou — aguardando a confirmação do organizador.",
                        color = Orange,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(Modifier.height(10.dp))
                Button(onClick = { showPagar = true }, modifier = Modifier.fillMaxWidth()) {
                    Text("Pagar via Pix")
                }
                // Only the organizer gets a way to change an existing key from the configured
                // state.
                if (p.souOrganizador) {
                    TextButton(onClick = { showConfig = true }) { Text("Configurar Pix") }
                }
            }
            // msg is not cleared by the reload, so the last action's message stays until another
            // action replaces it.
            msg?.let {
                Spacer(Modifier.height(6.dp))
                Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
        }
    }

    // The dialog also requires copiaCola. If it is null, tapping "Pagar via Pix" sets showPagar
    // but nothing opens.
    if (showPagar && p.copiaCola != null) {
        PixPagarDialog(
            pix = p,
            onDismiss = { showPagar = false },
            onPaguei = {
                showPagar = false
                scope.launch {
                    // The dialog is closed before the request starts. The reload after the
                    // request, on both success and failure, lets the chip switch to the server's
                    // status, such as "Em análise".
                    repo.pixPaguei(bolaoId).onSuccess {
                        msg = "Avisado — aguarde o organizador confirmar."
                    }.onFailure { msg = it.message }
                    carregar()
                }
            }
        )
    }

    if (showConfig) {
        PixConfigDialog(
            pix = p,
            onDismiss = { showConfig = false },
            onSalvar = { chave, nome, cidade ->
                showConfig = false
                scope.launch {
                    // On failure msg takes the exception's message. That message can be null,
                    // which hides the message line.
                    repo.pixConfig(bolaoId, chave, nome, cidade).onSuccess {
                        msg = "Pix configurado."
                    }.onFailure { msg = it.message }
                    carregar()
                }
            }
        )
    }
}

@Composable
private fun PixPagarDialog(pix: PixInfo, onDismiss: () -> Unit, onPaguei: () -> Unit) {
    // Read during composition so the copy button's click handler can use it later.
    val clipboard = LocalClipboardManager.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onPaguei) { Text("Já paguei") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Fechar") } },
        title = { Text("Pagar via Pix") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text("Valor: R$ ${"%.2f".format(pix.valor).replace('.', ',')}", fontWeight = FontWeight.SemiBold)
                // The receiver line is omitted when the loaded info has no recebedor.
                pix.recebedor?.let {
                    Text(
                        "Recebedor: $it",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(Modifier.height(12.dp))

                // QR Code do Pix, quando houver URL da imagem.
                pix.qrUrl?.let { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = "QR Code Pix",
                        modifier = Modifier.size(220.dp).align(Alignment.CenterHorizontally)
                    )
                    Spacer(Modifier.height(12.dp))
                }

                Text("Pix copia e cola:", style = MaterialTheme.typography.labelMedium)
                Surface(
                    Modifier.fillMaxWidth().padding(top = 4.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // Falls back to empty text. The card checks copiaCola before opening, but this
                    // dialog receives only the PixInfo.
                    Text(pix.copiaCola ?: "", modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.labelSmall)
                }
                Spacer(Modifier.height(6.dp))
                // Copies exactly the string displayed above, including the empty fallback.
                OutlinedButton(
                    onClick = { clipboard.setText(AnnotatedString(pix.copiaCola ?: "")) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Copiar código")
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    "Abra o app do seu banco, escaneie o QR ou cole o código, e pague. Depois toque em \"Já paguei\".",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    )
}

/**
 * Editable copy of the stored key, receiver and city. Nothing is sent until "Salvar" passes the
 * three values to onSalvar.
 */
@Composable
private fun PixConfigDialog(
    pix: PixInfo,
    onDismiss: () -> Unit,
    onSalvar: (chave: String, nome: String, cidade: String) -> Unit
) {
    // Seeded once when the dialog enters composition. remember has no key, so a reload of pix
    // while the dialog is open does not overwrite what the user typed.
    var chave by remember { mutableStateOf(pix.chave ?: "") }
    var recebedor by remember { mutableStateOf(pix.recebedor ?: "") }
    var cidade by remember { mutableStateOf(pix.cidade ?: "") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onSalvar(chave, recebedor, cidade) }, enabled = chave.isNotBlank()) { Text("Salvar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Configurar Pix") },
        text = {
            Column {
                Text(
                    "CPF/CNPJ, e-mail, telefone ou chave aleatória.",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = chave, onValueChange = { chave = it },
                    label = { Text("Chave Pix") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = recebedor, onValueChange = { recebedor = it },
                    label = { Text("Nome do recebedor") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = cidade, onValueChange = { cidade = it },
                    label = { Text("Cidade") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    )
}

// Estado do PixCard e do PixConfigDialog lido e gravado pelas suas ações (PixCard*, PixConfigDialog*).
internal fun pixCardSetMsg(msg: MutableState<String?>, valor: String?) { msg.value = valor }
internal fun pixCardSetMostrarPagar(mostrar: MutableState<Boolean>, valor: Boolean) { mostrar.value = valor }
internal fun pixCardSetMostrarConfig(mostrar: MutableState<Boolean>, valor: Boolean) { mostrar.value = valor }
/**
 * Launches a load in the given scope and writes pix only on success. The launched Job is not
 * returned, so a caller cannot cancel the load through this helper.
 */
internal fun pixCardCarregar(scope: CoroutineScope, repo: Repository, bolaoId: Int, pix: MutableState<PixInfo?>) {
    scope.launch { repo.pix(bolaoId).onSuccess { pix.value = it } }
}
/**
 * These three return the holder's current value. A read during composition makes that composable
 * recompose when the value changes.
 */
internal fun pixConfigDialogChave(chave: MutableState<String>) = chave.value
internal fun pixConfigDialogNome(nome: MutableState<String>) = nome.value
internal fun pixConfigDialogCidade(cidade: MutableState<String>) = cidade.value
/**
 * These three write .value, which schedules recomposition of every composable that read the
 * holder.
 */
internal fun pixConfigDialogSetChave(chave: MutableState<String>, valor: String) { chave.value = valor }
internal fun pixConfigDialogSetNome(nome: MutableState<String>, valor: String) { nome.value = valor }
internal fun pixConfigDialogSetCidade(cidade: MutableState<String>, valor: String) { cidade.value = valor }
