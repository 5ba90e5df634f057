/*
 * Runs a five-step wizard that collects a pool's championship, name, entry type, scoring mode and
 * a final review, then submits it through Repository.criarLiga. CriarLigaScreen holds all form
 * state in remembered variables and passes each value with a setter lambda to a private step
 * composable, so the step composables keep no state of their own. The bottom button moves forward
 * only while validoNoPasso accepts the current step, and on the last step it calls criar. The back
 * arrow moves back one step, or leaves the screen from the first. Championships load once on
 * entry, and a successful creation hands the new id to onCriado.
 */
package com.prinovia.app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prinovia.app.data.Campeonato
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CriarLigaScreen(onVoltar: () -> Unit, onCriado: (Int) -> Unit) {
    // The repository and snackbar state are remembered, so recompositions reuse the same instances
    // instead of creating new ones.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    var nome by remember { mutableStateOf("") }
    // Holds only the literals "amistoso" or "premiado", as set by PassoTipo; validation, criar and
    // the review all compare against these exact strings.
    var tipo by remember { mutableStateOf("amistoso") }
    // Kept as raw text and parsed only for validation; criar sends the string itself.
    var valor by remember { mutableStateOf("") }
    // Scoring code as used by PassoPontuacao and the review: 1 is winner only, 2 is exact score, 3
    // is combined (the default).
    var modalidade by remember { mutableIntStateOf(3) }
    // While true, the bottom button is disabled and shows a spinner, which blocks a second
    // submission.
    var enviando by remember { mutableStateOf(false) }
    var campeonatos by remember { mutableStateOf<List<Campeonato>>(emptyList()) }
    // Championship slug sent to criarLiga; it starts at "copa" even before the list arrives.
    var ligaSel by remember { mutableStateOf("copa") }

    // Runs once when the screen enters composition. On failure or an empty result the list stays
    // empty, so step 0 keeps showing its loading row.
    LaunchedEffect(Unit) {
        repo.campeonatos().onSuccess { it.campeonatos.takeIf { l -> l.isNotEmpty() }?.let { l -> campeonatos = l } }
    }

    // The step count comes from this list, so each entry needs a matching branch in the step when
    // further down.
    val passos = listOf("Campeonato", "Nome", "Tipo", "Pontuação", "Revisão")
    // Stays within 0..total-1: the button only increments below the last step, and the back arrow
    // only decrements above 0.
    var step by remember { mutableIntStateOf(0) }
    val total = passos.size

    // ---- validação + ação ----

    fun validoNoPasso(): Boolean = when (step) {
        // The name is counted after trimming, so "  ab " becomes "ab" with length 2 and is
        // rejected.
        1 -> nome.trim().length >= 3
        // For a paid pool the value must parse to a positive number: "0.5" passes, while "" or
        // "1.2.3" fall back to 0.0 and are rejected. Steps 0, 3 and 4 always pass.
        2 -> if (tipo != "amistoso") (valor.toDoubleOrNull() ?: 0.0) > 0 else true
        else -> true
    }

    // Sets enviando before launching, so the button disables on this same recomposition. The value
    // is sent only for "premiado"; otherwise null is sent, even if old text remains.
    fun criar() {
        enviando = true
        scope.launch {
            repo.criarLiga(nome, tipo, modalidade, if (tipo == "premiado") valor else null, ligaSel)
                .onSuccess { r ->
                    enviando = false
                    // Both ok and a non-null bolao are needed to navigate; otherwise the server's
                    // erro, or a generic message, is shown.
                    if (r.ok && r.bolao != null) onCriado(r.bolao.id)
                    else snack.showSnackbar(r.erro ?: "Não foi possível criar.")
                }
                .onFailure { enviando = false; snack.showSnackbar("Falha de conexão.") }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Criar bolão") },
                navigationIcon = {
                    // volta um passo; no primeiro, sai da tela
                    IconButton(onClick = { if (step > 0) step-- else onVoltar() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
            )
        },
        bottomBar = {
            Surface(shadowElevation = 8.dp) {
                // On the last step (index 4) the click submits instead of advancing. enabled is
                // recomputed on each recomposition from the current field values.
                Button(
                    onClick = { if (step < total - 1) step++ else criar() },
                    enabled = validoNoPasso() && !enviando,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) {
                    // The spinner replaces the label for as long as the request is in flight.
                    if (enviando) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    else Text(if (step < total - 1) "Continuar" else "Criar bolão")
                }
            }
        },
        snackbarHost = { SnackbarHost(snack) },
    ) { pad ->
        Column(Modifier.padding(pad).fillMaxSize()) {
            Column(Modifier.padding(16.dp)) {
                // Progress counts the current step as reached: step 0 gives 1/5 = 0.2, and step 4
                // gives 1.0.
                LinearProgressIndicator(
                    progress = (step + 1).toFloat() / total,
                    modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(50)),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "Passo ${step + 1} de $total · ${passos[step]}",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // Animates whenever step changes; weight(1f) lets the step body fill the height
            // between the header and the bottom bar.
            AnimatedContent(
                targetState = step,
                modifier = Modifier.weight(1f),
                transitionSpec = {
                    if (targetState > initialState) {
                        // Moving forward, the new step enters from the right (offset +width) while
                        // the old one exits to the left.
                        slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                    } else {
                        // Moving back reverses the direction, so the previous step returns from
                        // the left.
                        slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
                    }
                },
                label = "wizard",
            ) { passo ->
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                    // Switches on passo, the animated state, rather than step, so the outgoing
                    // content keeps drawing its own step during the slide.
                    when (passo) {
                        0 -> PassoCampeonato(campeonatos, ligaSel) { ligaSel = it }
                        1 -> PassoNome(nome) { nome = it }
                        2 -> PassoTipo(tipo, valor, { tipo = it }, { valor = it })
                        3 -> PassoPontuacao(modalidade) { modalidade = it }
                        // Matches the selected slug against the loaded list; this is null when the
                        // list is empty or has no such slug.
                        4 -> PassoRevisao(campeonatos.firstOrNull { it.slug == ligaSel }, nome, tipo, valor, modalidade)
                    }
                }
            }
        }
    }
}

/**
 * Shared heading for each step: a bold title above a dimmed subtitle with spacing below.
 */
@Composable
private fun TituloPasso(titulo: String, sub: String) {
    Text(titulo, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    Text(
        sub,
        modifier = Modifier.padding(top = 4.dp, bottom = 18.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
        style = MaterialTheme.typography.bodyMedium,
    )
}

// ---- P1: campeonato ----

@Composable
private fun PassoCampeonato(campeonatos: List<Campeonato>, ligaSel: String, onSel: (String) -> Unit) {
    TituloPasso("Qual campeonato?", "Os jogos desse campeonato entram automaticamente no seu bolão.")
    // The loading row shows whenever the list is empty, including after a failed load.
    if (campeonatos.isEmpty()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(10.dp)); Text("Carregando campeonatos…")
        }
    }
    campeonatos.forEach { c ->
        val sel = c.slug == ligaSel
        // The card and its radio button both report the same slug, so a tap anywhere on the card
        // selects it.
        Card(
            Modifier.fillMaxWidth().padding(bottom = 10.dp).selectable(sel) { onSel(c.slug) },
            border = if (sel) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        ) {
            Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // Loads the emblem from c.emblema with no content description.
                AsyncImage(c.emblema, null, Modifier.size(44.dp))
                Spacer(Modifier.width(14.dp))
                Text(c.nome, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                RadioButton(sel, { onSel(c.slug) })
            }
        }
    }
}

// ---- P2: nome ----

@Composable
private fun PassoNome(nome: String, onNome: (String) -> Unit) {
    TituloPasso("Dê um nome", "Como o seu bolão vai se chamar?")
    OutlinedTextField(
        nome, onNome, Modifier.fillMaxWidth(),
        label = { Text("Nome do bolão") },
        placeholder = { Text("Ex.: Bolão da família") },
        singleLine = true,
    )
    // The hint appears only once something is typed; an empty field shows no hint, but the button
    // is still disabled.
    if (nome.isNotBlank() && nome.trim().length < 3) {
        Text("Mínimo de 3 caracteres.", Modifier.padding(top = 6.dp),
            color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
    }
}

// ---- P3: tipo ----

@Composable
private fun PassoTipo(tipo: String, valor: String, onTipo: (String) -> Unit, onValor: (String) -> Unit) {
    TituloPasso("Tipo do bolão", "Vai ter premiação ou é só diversão?")
    OpcaoRadio("🤝 Amistoso", "Sem dinheiro. Pura diversão.", tipo == "amistoso") { onTipo("amistoso") }
    OpcaoRadio("🏆 Premiado", "Com valor de participação.", tipo == "premiado") { onTipo("premiado") }
    // The value field appears only for a paid pool. Switching back to "amistoso" keeps the typed
    // text, but criar ignores it.
    if (tipo == "premiado") {
        Spacer(Modifier.height(8.dp))
        // Keeps only digits and dots, so "R$ 20" becomes "20"; validation later decides whether
        // the text parses.
        OutlinedTextField(valor, { v -> onValor(v.filter { it.isDigit() || it == '.' }) },
            Modifier.fillMaxWidth(), label = { Text("Valor de participação (R$)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true)
    }
}

// ---- P4: pontuação ----

@Composable
private fun PassoPontuacao(modalidade: Int, onMod: (Int) -> Unit) {
    TituloPasso("Como pontuar?", "Defina quanto vale cada acerto.")
    // These codes (3, 1, 2) are the values the review's when maps back to labels.
    OpcaoRadio("⭐ Combinado (recomendado)", "3 pts no vencedor · 10 pts no placar exato.", modalidade == 3) { onMod(3) }
    OpcaoRadio("Só o vencedor", "3 pontos por acertar quem vence/empate.", modalidade == 1) { onMod(1) }
    OpcaoRadio("Placar exato", "10 pontos por acertar o placar.", modalidade == 2) { onMod(2) }
}

// ---- P5: revisão ----

@Composable
private fun PassoRevisao(campeonato: Campeonato?, nome: String, tipo: String, valor: String, modalidade: Int) {
    TituloPasso("Tudo certo?", "Confira e crie o seu bolão.")
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                campeonato?.let { c -> AsyncImage(c.emblema, null, Modifier.size(30.dp)); Spacer(Modifier.width(10.dp)) }
                // Falls back to a fixed championship name when no loaded championship matches the
                // slug.
                RevisaoLinha("Campeonato", campeonato?.nome ?: "Copa do Mundo 2026")
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
            RevisaoLinha("Nome", nome.ifBlank { "—" })
            // A blank value appears as "0" rather than an empty amount.
            RevisaoLinha("Tipo", if (tipo == "premiado") "🏆 Premiado · R$ ${valor.ifBlank { "0" }}" else "🤝 Amistoso")
            // Any code other than 1 or 2, including the default 3, is shown as combined.
            RevisaoLinha("Pontuação", when (modalidade) { 1 -> "Só o vencedor (3 pts)"; 2 -> "Placar exato (10 pts)"; else -> "Combinado (3/10)" })
        }
    }
    Spacer(Modifier.height(12.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Check, null, tint = Green); Spacer(Modifier.width(8.dp))
        Text("Os jogos já entram e os resultados são apurados sozinhos.",
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Label and value row; the fixed 110dp label width keeps every value aligned in one column.
 */
@Composable
private fun RevisaoLinha(rotulo: String, valor: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(rotulo, Modifier.width(110.dp), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium)
        Text(valor, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
    }
}

// ---- opção de escolha com bolinha ----

@Composable
private fun OpcaoRadio(titulo: String, sub: String, selecionado: Boolean, onClick: () -> Unit) {
    // The whole row is selectable and the radio button fires the same onClick, so either target
    // chooses the option.
    Row(
        Modifier.fillMaxWidth().selectable(selecionado, onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selecionado, onClick)
        Column(Modifier.padding(start = 4.dp)) {
            Text(titulo, fontWeight = FontWeight.SemiBold)
            Text(sub, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
        }
    }
}
