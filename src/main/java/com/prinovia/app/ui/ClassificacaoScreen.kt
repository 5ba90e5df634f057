/*
 * Shows a league's standings. ClassificacaoScreen wraps ClassificacaoConteudo for the league
 * "copa" in a bar with a back button. ClassificacaoConteudo loads a ClassificacaoResponse once per
 * league and lays it out in one lazy column. Each group table and the single table go through
 * tabela, which puts the whole table in one card and builds its rows with LinhaTabela. Knockout
 * games and top scorers follow, one item per entry.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.ClassificacaoResponse
import com.prinovia.app.data.Repository
import com.prinovia.app.data.TimeGrupo

@Composable
fun ClassificacaoScreen(onVoltar: () -> Unit) {
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Classificação") },
            navigationIcon = { IconButton(onClick = onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } },
        )
    }) { pad -> Box(Modifier.padding(pad)) { ClassificacaoConteudo("copa") } }
}

/** Classificação de uma liga: grupos (ou a tabela única), mata-mata e artilheiros. */
@Composable
fun ClassificacaoConteudo(liga: String) {
    val repo = remember { Repository() }
    var data by remember { mutableStateOf<ClassificacaoResponse?>(null) }
    var erro by remember { mutableStateOf<String?>(null) }
    // Keyed on liga, so the request runs on first composition and again when the league changes,
    // and it is cancelled if the composable leaves. Neither data nor erro is reset first, so
    // earlier content stays until the new answer arrives.
    LaunchedEffect(liga) {
        repo.classificacao(liga).onSuccess { data = it }.onFailure { erro = "Não foi possível carregar a classificação." }
    }
    // Local copy because data is a delegated state property and cannot be smart-cast.
    val c = data
    when {
        // erro is checked first, so a failure shows the error even when data from an earlier load
        // is present.
        erro != null -> ErroBox(erro!!)
        c == null -> CarregandoBox()
        else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { Text("${c.nome} ${c.temporada}", fontWeight = FontWeight.ExtraBold) }
            // Each group becomes its own titled table, in the order the response lists them.
            c.grupos.forEach { g -> tabela("Grupo ${g.grupo}", g.times) }
            // Shown in addition to any groups, not instead of them, so a response with both
            // renders both.
            if (c.tabela.isNotEmpty()) tabela("Tabela", c.tabela)
            if (c.mataMata.isNotEmpty()) {
                item { Text("Mata-mata", fontWeight = FontWeight.Bold) }
                items(c.mataMata) { j ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(12.dp)) {
                            Text(j.faseNome + " · " + j.dataBr, style = MaterialTheme.typography.labelSmall)
                            // A missing score prints as empty text, so an unplayed game reads like
                            // "A  ×  B", with gaps on both sides of the ×.
                            Text("${j.mandante.nome} ${j.gm ?: ""} × ${j.gv ?: ""} ${j.visitante.nome}", fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
            if (c.artilheiros.isNotEmpty()) {
                item { Text("Artilheiros", fontWeight = FontWeight.Bold) }
                items(c.artilheiros) { a ->
                    Row(Modifier.fillMaxWidth()) {
                        // The team name is appended in parentheses only when selacaoNome is
                        // present.
                        Text(a.nome + (a.selecaoNome?.let { " ($it)" } ?: ""), Modifier.weight(1f))
                        Text("${a.gols} ⚽", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * Adds one lazy item for the whole table, so a table is composed as a single card rather than row
 * by row.
 */
private fun LazyListScope.tabela(titulo: String, times: List<TimeGrupo>) {
    item {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp)) {
                Text(titulo, fontWeight = FontWeight.Bold)
                LinhaTabela("#", "Time", "J", "SG", "P", FontWeight.Bold)
                // Positions come from list order, so index 0 prints "1". The list has to arrive
                // already sorted, since nothing here sorts it.
                times.forEachIndexed { i, t -> LinhaTabela("${i + 1}", t.nome, "${t.J}", "${t.SG}", "${t.P}", FontWeight.Normal) }
            }
        }
    }
}

/**
 * Header and data rows share these fixed widths (24 dp for position, 32 dp per number) so the
 * columns line up. The name takes the remaining width.
 */
@Composable
private fun LinhaTabela(pos: String, nome: String, j: String, sg: String, p: String, peso: FontWeight) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(pos, Modifier.width(24.dp), fontWeight = peso)
        Text(nome, Modifier.weight(1f), fontWeight = peso)
        Text(j, Modifier.width(32.dp), fontWeight = peso)
        Text(sg, Modifier.width(32.dp), fontWeight = peso)
        Text(p, Modifier.width(32.dp), fontWeight = peso)
    }
}
