/*
 * Lists game narrations for the given bolaoId, which defaults to 0 and is passed straight to the
 * repository. The list is loaded once per bolaoId into lista. The screen then picks the error,
 * loading, empty or list view from erro and lista.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.Narracao
import com.prinovia.app.data.Repository

/** Narrações dos jogos: de todos os bolões (bolaoId 0) ou de um bolão. */
@Composable
fun NarradorScreen(bolaoId: Int = 0, onBack: () -> Unit) {
    val repo = remember { Repository() }
    var lista by remember { mutableStateOf<List<Narracao>?>(null) }
    var erro by remember { mutableStateOf<String?>(null) }
    // Restarts when bolaoId changes. Nothing resets lista or erro first, so the previous list
    // stays visible until the new one is set.
    LaunchedEffect(bolaoId) {
        repo.narracoes(bolaoId).onSuccess { lista = it.narracoes }.onFailure { erro = "Não foi possível carregar as narrações." }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("🎙️ Narrador") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } },
        )
    }) { pad ->
        val l = lista
        // erro is tested first, so it wins over any list. An empty list reuses ErroBox for its
        // message, while null means the load is still running.
        Box(Modifier.padding(pad).fillMaxSize()) {
            when {
                // The check on this same line keeps `!!` from throwing.
                erro != null -> ErroBox(erro!!)
                l == null -> CarregandoBox()
                l.isEmpty() -> ErroBox("Nenhuma narração ainda.")
                else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // No key is given, so items are identified by position.
                    items(l) { n ->
                        Card(Modifier.fillMaxWidth()) {
                            Row(Modifier.padding(12.dp)) {
                                // Narrations without their own icon fall back to the microphone
                                // emoji.
                                Text(n.icone ?: "🎙️")
                                Spacer(Modifier.width(10.dp))
                                Column {
                                    Text(n.texto)
                                    // The date is printed exactly as it arrives, with no parsing
                                    // or formatting.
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
