/*
 * Shows a leaderboard of users ordered by accumulated XP. The screen builds its own Repository,
 * fetches the ranking once, and keeps the result and any error in remembered state. Each
 * recomposition picks one of four views from that state: error, loading, empty message or the
 * list. Each list entry is drawn by LinhaXp as a card with position or medal, avatar, name, level
 * and XP total.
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
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.RankXp
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Brand

// --- Ranking Bolão XP (mais XP acumulado) ---
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RankingXpScreen(onVoltar: (() -> Unit)? = null) {
    // Remembered so recomposition reuses one Repository instead of creating a new one each time.
    val repo = remember { Repository() }
    // Null means the fetch has not finished yet, which keeps it apart from an empty result that
    // shows its own message.
    var lista by remember { mutableStateOf<List<RankXp>?>(null) }
    var erro by remember { mutableStateOf<String?>(null) }
    // With the constant key Unit the fetch runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        repo.rankingXp().onSuccess { lista = it.ranking }
            .onFailure { erro = "Não foi possível carregar o ranking." }
    }
    // The back button appears only when a callback is passed, so a null onVoltar leaves the bar
    // without navigation.
    Scaffold(topBar = { TopAppBar(title = { Text("Ranking Bolão XP") },
        navigationIcon = { onVoltar?.let { IconButton(onClick = it) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") } } }) }) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            // The error is checked first because on failure lista stays null, and the loading view
            // would otherwise stay on screen for good.
            if (erro != null) ErroBox(erro!!)
            else if (lista == null) CarregandoBox()
            else if (lista!!.isEmpty()) ErroBox("Ninguém pontuou XP ainda.")
            else LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(lista!!) { x -> LinhaXp(x) }
            }
        }
    }
}

@Composable
private fun LinhaXp(xp: RankXp) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Positions 1 to 3 get a medal and every other position shows its number, so position
            // 7 shows "7".
            val medalha = when (xp.pos) { 1 -> "🥇"; 2 -> "🥈"; 3 -> "🥉"; else -> xp.pos.toString() }
            Text(medalha, modifier = Modifier.width(34.dp), fontWeight = FontWeight.Bold)
            AvatarCosmetico(xp.foto, 40, xp.moldura, xp.nome)
            Spacer(Modifier.width(12.dp))
            // Weight 1 gives this column all spare width, which pushes the XP column to the right
            // edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(xp.nome + if (xp.eu) "  •  você" else "",
                    color = if (xp.eu) Brand else MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
                // Null icon or level name falls back to a default emoji and "Torcedor".
                Text("${xp.icone ?: "🧣"} ${xp.nivelNome ?: "Torcedor"}",
                    color = MaterialTheme.colorScheme.onSurface.copy(0.6f), style = MaterialTheme.typography.labelSmall)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(xp.xp.toString(), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                Text("XP", color = MaterialTheme.colorScheme.onSurface.copy(0.6f), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
