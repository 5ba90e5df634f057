/*
 * Renders a Jetpack Compose feed screen that loads feed items from Repository, reloads them every
 * 30 seconds and shows a World Cup highlights grid above the list. FeedScreen holds all the screen
 * state in remembered Compose state: the feed list, the scorers, the standings and the error text.
 * Two LaunchedEffects fill that state, and a when block uses it to choose between the error,
 * loading and list views. CopaDestaquesGrid works out the top scorer, top assister, leader and
 * best attack and lays them out with DestaqueArtilheiro and DestaqueTime cards. FeedCard draws one
 * item with reaction chips, and a tap on a chip goes back to FeedScreen, which posts the reaction
 * and then reloads the feed.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.Artilheiro
import com.prinovia.app.data.ArtilheirosResponse
import com.prinovia.app.data.ClassificacaoResponse
import com.prinovia.app.data.FeedItem
import com.prinovia.app.data.Repository
import com.prinovia.app.data.TimeGrupo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Chave da reação e emoji exibido, nessa ordem.
private val REACOES = listOf("gostei" to "👍", "sensacional" to "🔥", "craque" to "⚽",
    "inacreditavel" to "😂", "parabens" to "👏")

@Composable
fun FeedScreen() {
    // Remembered so that recompositions reuse one Repository for the loader, the highlights fetch
    // and the reactions.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // Null means "not loaded yet", which keeps the loading state apart from a feed that loaded
    // with zero items.
    var lista by remember { mutableStateOf<List<FeedItem>?>(null) }
    var artil by remember { mutableStateOf<ArtilheirosResponse?>(null) }
    var classif by remember { mutableStateOf<ClassificacaoResponse?>(null) }
    // Set only when a load fails while lista is still null, so a failed background refresh never
    // replaces a list that is already on screen.
    var erro by remember { mutableStateOf<String?>(null) }

    // Em caso de falha mantém a lista já carregada; só mostra erro se ainda não há dados.
    suspend fun carregar() {
        // Each success replaces the whole list and clears erro, so a later successful refresh also
        // hides an earlier error box.
        repo.feed(0)
            .onSuccess { lista = it.feed; erro = null }
            .onFailure { if (lista == null) erro = "Não foi possível carregar o feed." }
    }

    // Atualização periódica: recarrega o feed a cada 30s.
    LaunchedEffect(Unit) {
        // The loop ends only when the effect is cancelled, which happens when FeedScreen leaves
        // composition; cancellation interrupts the suspended delay.
        while (true) {
            carregar()
            delay(30_000)
        }
    }

    // Dados do card "Destaques da Copa".
    LaunchedEffect(Unit) {
        // The two requests run one after the other, so standings are fetched only after the
        // scorers call returns. A failure leaves that value null and is not retried, and if both
        // fail the highlights item is never added.
        repo.artilheiros().onSuccess { artil = it }
        repo.classificacao().onSuccess { classif = it }
    }

    Scaffold(topBar = {
        TopAppBar(title = { Text("Feed") })
    }) { pad ->
        Box(Modifier.padding(pad).fillMaxSize()) {
            when {
                // The error box appears only while no list has been loaded. Retrying sets lista
                // back to null so the loading box shows until carregar finishes.
                erro != null && lista == null ->
                    ErroBox(erro!!) { lista = null; erro = null; scope.launch { carregar() } }
                lista == null -> CarregandoBox()
                else -> {
                    // The feed list is read once into a local so every item in this pass comes
                    // from the same list.
                    val itens = lista!!
                    LazyColumn(
                        contentPadding = PaddingValues(12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Copying the delegated state into locals lets the null checks smart-cast,
                        // which delegated properties do not allow.
                        val a = artil; val c = classif
                        if (a != null || c != null) {
                            item { CopaDestaquesGrid(a, c) }
                        }
                        // Keying by id keeps each row's identity when a reload replaces the list;
                        // LazyColumn requires these keys to be unique.
                        items(itens, key = { it.id }) { item ->
                            FeedCard(item) { rId ->
                                scope.launch {
                                    // The reaction call finishes before the reload starts, so the
                                    // reloaded feed already includes the new reaction. The result
                                    // of reagir is not checked.
                                    repo.reagir(item.id, rId)
                                    carregar()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Card "🌍 Destaques da Copa": artilheiro, assistências, líder geral e melhor ataque,
 * a partir de ArtilheirosResponse + ClassificacaoResponse. Não exibe nada sem dados.
 */
@Composable
internal fun CopaDestaquesGrid(artil: ArtilheirosResponse?, classif: ClassificacaoResponse?) {
    // Takes the first entry exactly as the response orders it; nothing here sorts it.
    val topGol = artil?.artilheiros?.firstOrNull()
    val topAssist = artil?.assistencias?.firstOrNull()
    val todos = classif?.grupos?.flatMap { it.times } ?: emptyList()
    // The leader ranks points first, then goal difference, then goals scored. Example: 7 pts, SG 3,
    // GP 5 beats 6 pts, SG 20, GP 10. On a tie, the first team in group order wins.
    val lider = todos.maxWithOrNull(compareBy({ it.P }, { it.SG }, { it.GP }))
    // On equal goal totals, maxByOrNull keeps the first team in group order.
    val melAtaque = todos.maxByOrNull { it.GP }

    // With no scorer, no assister and no teams, nothing is emitted, not even the "Atividade"
    // header below. The item still exists in the list, because FeedScreen adds it whenever either
    // response is non-null.
    if (topGol == null && topAssist == null && todos.isEmpty()) return

    Column(Modifier.padding(bottom = 6.dp)) {
        Text("🌍 Destaques da Copa", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        classif?.temporada?.let {
            Text("Copa do Mundo $it",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.labelSmall)
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // A weight of 1f on each card splits every row into two equal widths.
            DestaqueArtilheiro("⚽ Artilheiro", topGol, "gols", Modifier.weight(1f))
            DestaqueTime("🏆 Líder geral", lider, lider?.let { "${it.P} pts" }, Modifier.weight(1f))
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            DestaqueTime("🔥 Melhor ataque", melAtaque, melAtaque?.let { "${it.GP} gols" }, Modifier.weight(1f))
            DestaqueArtilheiro("🅰️ Garçom", topAssist, "assist.", Modifier.weight(1f))
        }
        Spacer(Modifier.height(16.dp))
        Text("Atividade", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(6.dp))
    }
}

@Composable
private fun DestaqueArtilheiro(titulo: String, a: Artilheiro?, unidade: String, modifier: Modifier = Modifier) {
    // Any unit other than "gols" reads the assists field. For example, "assist." shows
    // assistencias.
    val valor = if (unidade == "gols") a?.gols else a?.assistencias
    Card(modifier, colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
    )) {
        Column(Modifier.padding(12.dp)) {
            Text(titulo, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(8.dp))
            // maxLines = 1 keeps long names from making one card taller than its neighbour in the
            // row.
            Text(a?.nome ?: "—", fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (a != null && !a.bandeira.isNullOrBlank()) {
                    Bandeira(a.bandeira, 18)
                    Spacer(Modifier.width(6.dp))
                }
                // A player with no value shows "0 gols" rather than "Sem dados ainda", which is
                // used only when there is no player at all.
                Text(
                    if (a != null) "${valor ?: 0} $unidade" else "Sem dados ainda",
                    color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}

@Composable
private fun DestaqueTime(titulo: String, t: TimeGrupo?, sub: String?, modifier: Modifier = Modifier) {
    Card(modifier, colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f)
    )) {
        Column(Modifier.padding(12.dp)) {
            Text(titulo, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(8.dp))
            // The sub text is built by the caller. When a team is present but sub is null, the
            // line is empty.
            Text(t?.nome ?: "—", fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (t != null && !t.bandeira.isNullOrBlank()) {
                    Bandeira(t.bandeira, 18)
                    Spacer(Modifier.width(6.dp))
                }
                Text(
                    if (t != null) (sub ?: "") else "Sem dados ainda",
                    color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}

@Composable
internal fun FeedCard(f: FeedItem, onReagir: (String) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Items without an icon fall back to a default emoji.
                Text(f.icone ?: "📣", fontSize = 26.sp)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(f.texto, fontWeight = FontWeight.SemiBold)
                    Text(f.data, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.labelSmall)
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // There is one chip per REACOES entry, in list order. The chip whose key equals
                // minhaReacao is tinted with the primary color, and a tap sends that key to
                // onReagir.
                REACOES.forEach { (key, emoji) ->
                    val ativo = f.minhaReacao == key
                    Box(
                        Modifier
                            .padding(end = 6.dp)
                            .clip(RoundedCornerShape(50))
                            .background(
                                if (ativo) MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                                else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                            )
                            .clickable { onReagir(key) }
                            .padding(horizontal = 9.dp, vertical = 5.dp)
                    ) { Text(emoji, fontSize = 16.sp) }
                }
                // The weighted spacer pushes the reaction count to the right edge, and the count
                // is shown only when it is above zero.
                Spacer(Modifier.weight(1f))
                if (f.reacoes > 0)
                    Text("${f.reacoes}", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
