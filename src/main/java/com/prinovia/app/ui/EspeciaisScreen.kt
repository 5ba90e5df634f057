/*
 * Shows and edits a user's bonus guesses for one pool: champion, runner-up, top scorer and the
 * team with most goals. The screen loads everything in one repository call, copies the stored
 * guess into four local state holders, and renders each category with a picker that writes back
 * into those holders. Saving is delegated to SalvarPalpitesClick, which receives the state holders
 * themselves rather than their current values. Once the server marks the period closed, the
 * pickers are disabled and the save button becomes a lock notice. When official results exist,
 * each category is compared with the user's pick.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.EspeciaisResponse
import com.prinovia.app.data.JogadorLite
import com.prinovia.app.data.Repository
import com.prinovia.app.data.SelecaoLite
import com.prinovia.app.ui.theme.Green

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EspeciaisScreen(bolaoId: Int, onVoltar: () -> Unit) {
    // Remembered so recompositions reuse one repository for both loading and saving.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    val snack = remember { SnackbarHostState() }

    // Each value is kept as an explicit MutableState holder plus a delegated var, so the holder
    // can be handed to the save handler while the composable reads and writes the var.
    val dataState = remember { mutableStateOf<EspeciaisResponse?>(null) }
    var data by dataState
    val erroState = remember { mutableStateOf<String?>(null) }
    var erro by erroState
    val salvandoState = remember { mutableStateOf(false) }
    var salvando by salvandoState

    // Local copies of the four picks; they start empty and are filled from the server's stored
    // guess when loading succeeds.
    val campeaoState = remember { mutableStateOf<Int?>(null) }
    var campeao by campeaoState
    val viceState = remember { mutableStateOf<Int?>(null) }
    var vice by viceState
    val selGolsState = remember { mutableStateOf<Int?>(null) }
    var selGols by selGolsState
    val artilState = remember { mutableStateOf("") }
    var artil by artilState

    // Clears any error, then fetches in the remembered scope. On success it replaces the data and
    // overwrites all four picks, so unsaved edits are lost on reload; a missing guess gives null
    // ids and an empty name. On failure only the error text is set and any earlier data is kept.
    fun carregar() {
        erro = null
        scope.launch {
            repo.especiais(bolaoId)
                .onSuccess { r ->
                    data = r
                    campeao = r.palpite?.campeaoId
                    vice = r.palpite?.viceId
                    selGols = r.palpite?.selecaoGolsId
                    artil = r.palpite?.artilheiro ?: ""
                }
                .onFailure { erro = "Não foi possível carregar os palpites bônus." }
        }
    }

    // Keyed on bolaoId, so loading runs on first composition and again whenever the pool changes;
    // the request itself runs in the remembered scope, not in the effect's coroutine.
    LaunchedEffect(bolaoId) { carregar() }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Palpites Bônus") },
                navigationIcon = {
                    IconButton(onClick = onVoltar) { Icon(Icons.Default.ArrowBack, null) }
                })
        },
        snackbarHost = { SnackbarHost(snack) }
    ) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            // Branch order matters: an error wins even when older data is present, then a null
            // data shows loading, and only then the form.
            when {
                // Retrying clears the error first, so the screen falls through to the data or
                // loading branch while the new request runs.
                erro != null -> ErroBox(erro!!) { erro = null; carregar() }
                data == null -> CarregandoBox()
                else -> {
                    // Non-null here because the previous branch caught null; binding it to d gives
                    // the whole form one consistent response.
                    val d = data!!
                    // A single server flag drives every picker's enabled state and the choice
                    // between save button and lock notice below.
                    val fechado = d.fechado
                    Column(
                        Modifier.fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .imePadding()
                            .padding(16.dp)
                    ) {
                        Card(
                            Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)
                            )
                        ) {
                            Text(
                                "Até 18 pts para acertar tudo junto — de 3 (campeão) a 7 (seleção com mais gols). Acertou a seleção, mantém esses pontos mesmo se você errar o jogador.",
                                modifier = Modifier.padding(14.dp),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(Modifier.height(16.dp))

                        // The points shown in each chip come from the response's per-category
                        // values.
                        SelecaoPicker("🏆 Campeão", d.pontos.campeao, d.selecoes, campeao,
                            habilitado = !fechado, onEscolher = { campeao = it })
                        Spacer(Modifier.height(12.dp))
                        SelecaoPicker("🥈 Vice-campeão", d.pontos.vice, d.selecoes, vice,
                            habilitado = !fechado, onEscolher = { vice = it })
                        Spacer(Modifier.height(12.dp))
                        ArtilheiroPicker("⚽ Artilheiro da Copa", d.pontos.artilheiro, d.jogadores, artil,
                            habilitado = !fechado, onEscolher = { artil = it })
                        Spacer(Modifier.height(12.dp))
                        SelecaoPicker("🎯 Seleção com mais gols", d.pontos.selecaoGols, d.selecoes, selGols,
                            habilitado = !fechado, onEscolher = { selGols = it })

                        Spacer(Modifier.height(20.dp))
                        // While open, the button stays disabled during a save so repeated taps
                        // cannot start a second request.
                        if (!fechado) {
                            Button(
                                // Champion and runner-up must differ; saving then reloads what the
                                // server stored.
                                onClick = SalvarPalpitesClick(
                                    scope, campeaoState, viceState, snack, salvandoState, repo, bolaoId,
                                    artilState, selGolsState, erroState, dataState,
                                ),
                                modifier = Modifier.fillMaxWidth().height(50.dp),
                                enabled = !salvando
                            ) { Text(if (salvando) "Salvando..." else "Salvar palpites") }
                        } else {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Default.Lock, null, tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f))
                                Spacer(Modifier.width(8.dp))
                                Text("Período de palpites encerrado.", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                            }
                        }

                        // The results block appears only if at least one official field is set; a
                        // blank official top scorer counts as unset.
                        d.gabarito?.let { g ->
                            if (g.campeaoId != null || g.viceId != null || g.artilheiro.isNotBlank() || g.selecaoGolsId != null) {
                                Spacer(Modifier.height(24.dp))
                                Text("Resultado oficial", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.height(8.dp))
                                Card(Modifier.fillMaxWidth()) {
                                    Column(Modifier.padding(14.dp)) {
                                        // The check mark needs a pick equal to the official id,
                                        // so an empty pick never shows it.
                                        GabaritoLinha("Campeão", nomeSel(d.selecoes, g.campeaoId), campeao != null && campeao == g.campeaoId)
                                        GabaritoLinha("Vice-campeão", nomeSel(d.selecoes, g.viceId), vice != null && vice == g.viceId)
                                        // The top scorer match ignores case and surrounding
                                        // spaces, so a pick of " silva " matches an official
                                        // "Silva"; a blank pick never matches.
                                        GabaritoLinha("Artilheiro", g.artilheiro.ifBlank { "—" },
                                            artil.isNotBlank() && g.artilheiro.trim().lowercase() == artil.trim().lowercase())
                                        GabaritoLinha("Mais gols", nomeSel(d.selecoes, g.selecaoGolsId), selGols != null && selGols == g.selecaoGolsId)
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}

/**
 * Read-only dropdown of teams that reports the chosen team id through onEscolher; the parent owns
 * the value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SelecaoPicker(
    rotulo: String,
    pontos: Int,
    selecoes: List<SelecaoLite>,
    valor: Int?,
    habilitado: Boolean,
    onEscolher: (Int?) -> Unit
) {
    var aberto by remember { mutableStateOf(false) }
    // If the id is null or not in the list, the field falls back to the "Selecione..." prompt.
    val nome = selecoes.firstOrNull { it.id == valor }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(rotulo, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            Chip("+$pontos", MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.height(6.dp))
        // Expansion is gated on habilitado twice, so a disabled picker neither opens nor toggles
        // its open flag.
        ExposedDropdownMenuBox(
            expanded = aberto && habilitado,
            onExpandedChange = { if (habilitado) aberto = !aberto }
        ) {
            // Read-only with a no-op change handler, so the value changes only through the menu;
            // menuAnchor positions the menu under this field.
            OutlinedTextField(
                value = nome?.let { "${it.nome} (${it.cod})" } ?: "Selecione...",
                onValueChange = {},
                readOnly = true,
                enabled = habilitado,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(aberto) },
                modifier = Modifier.menuAnchor().fillMaxWidth()
            )
            ExposedDropdownMenu(expanded = aberto, onDismissRequest = { aberto = false }) {
                // Every item sends a non-null id, so a pick can be changed here but not cleared.
                selecoes.forEach { s ->
                    DropdownMenuItem(
                        text = { Text("${s.nome} (${s.cod})") },
                        onClick = { onEscolher(s.id); aberto = false }
                    )
                }
            }
        }
    }
}

/**
 * Free-text entry for the top scorer with a suggestion list built from jogadores; the stored guess
 * is the text itself, not a player id.
 */
@Composable
private fun ArtilheiroPicker(
    rotulo: String,
    pontos: Int,
    jogadores: List<JogadorLite>,
    valor: String,
    habilitado: Boolean,
    onEscolher: (String) -> Unit
) {
    // Starts closed, so a name loaded from the server shows no suggestions until the user types.
    var aberto by remember { mutableStateOf(false) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(rotulo, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            Chip("+$pontos", MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
                MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.height(6.dp))
        // Suggestions need at least two characters; the length check uses the untrimmed text,
        // while filtering below uses the trimmed text.
        if (aberto && habilitado && valor.length >= 2) {
            // Case-insensitive substring match, capped at the first 8 hits in list order; for
            // example "si" over 12 matching players shows only the first 8.
            val lista = jogadores.filter { it.nome.lowercase().contains(valor.trim().lowercase()) }.take(8)
            if (lista.isNotEmpty()) {
                Card(Modifier.fillMaxWidth().padding(bottom = 6.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f))
                ) {
                    Column {
                        // Drawn in reverse, so the first match sits at the bottom of the card,
                        // next to the text field below it.
                        lista.asReversed().forEach { j ->
                            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.12f))
                            // Picking writes the full name as the guess and closes the list;
                            // typing again reopens it.
                            Row(Modifier.fillMaxWidth().clickable { onEscolher(j.nome); aberto = false }
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                Text(j.nome, modifier = Modifier.weight(1f))
                                Text(j.cod, style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                            }
                        }
                    }
                }
            }
        }
        // Each keystroke stores the raw text as the guess, so a name that matches no player is
        // still kept and saved.
        OutlinedTextField(
            value = valor,
            onValueChange = { onEscolher(it); aberto = true },
            enabled = habilitado,
            placeholder = { Text("Digite pelo menos 2 letras...") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
internal fun GabaritoLinha(rotulo: String, valor: String, acertou: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(rotulo, modifier = Modifier.width(110.dp), style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
        Text(valor, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
        // The check icon appears only when the caller says the pick matched; otherwise the row
        // shows just the label and value.
        if (acertou) {
            Icon(Icons.Default.CheckCircle, null, tint = Green, modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * Formats a team as "name (code)", the same form the pickers use, and returns "—" when the id is
 * null or not in the list.
 */
internal fun nomeSel(selecoes: List<SelecaoLite>, id: Int?): String {
    if (id == null) return "—"
    val s = selecoes.firstOrNull { it.id == id }
    return s?.let { "${it.nome} (${it.cod})" } ?: "—"
}
