/*
 * Shows a bolão's ranking as a list of position cards, with a second tab that shows the league
 * classification instead. The bolão's name and league are loaded once for each id. The ranking
 * rows are reloaded whenever the filter changes, through a single cancellable job kept in state.
 * Each row's colours come from zonaDe, which uses the row's position and the list size. The legend
 * at the bottom of the list receives the same size, so its relegation line appears exactly when
 * rows can fall in that zone. The ranking response also sets tipo, and tipo decides whether the
 * Pagantes chip is offered.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.RankLinha
import com.prinovia.app.data.RankShare
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Brand
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Orange
import com.prinovia.app.ui.theme.Red
import com.prinovia.app.ui.theme.Yellow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Tela de ranking do bolão: abas ranking / classificação da liga, chip
 *  Geral/Pagantes e lista com as faixas de posição (pódio/palpiteiro/meio/rebaixamento).
 *  A aba da liga reaproveita o conteúdo da classificação. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RankingScreen(
    bolaoId: Int,
    onVoltar: () -> Unit,
    onAbrirParticipante: (Int) -> Unit = {}
) {
    // The repository is remembered, so every recomposition and every reload uses the same
    // instance.
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    // erro, linhas and carga together drive the list area: a non-null erro means an error box, a
    // null linhas means still loading, and an empty list means there are no scores yet.
    var erro by remember { mutableStateOf<String?>(null) }
    var linhas by remember { mutableStateOf<List<RankLinha>?>(null) }
    // The string is passed unchanged to repo.ranking, and changing it restarts
    // LaunchedEffect(filtro), which reloads the list.
    var filtro by remember { mutableStateOf("geral") } // geral | pagantes
    // Empty until the first ranking response arrives, so the Pagantes chip cannot appear before a
    // successful load.
    var tipo by remember { mutableStateOf("") }       // ex.: premiado
    var nome by remember { mutableStateOf("") }
    // Holds the most recent load job, so carregar can cancel it before starting another.
    var carga by remember { mutableStateOf<Job?>(null) }
    
    // Liga do bolão e aba selecionada
    var ligaBolao by remember { mutableStateOf("copa") }
    // 0 shows the bolão ranking and 1 shows the league classification, matching the order of the
    // two tabs below.
    var rankTab by remember { mutableIntStateOf(0) }
    // Read during composition because the share click lambda is not composable and cannot read
    // LocalContext itself.
    val context = androidx.compose.ui.platform.LocalContext.current

    // Runs again only if bolaoId changes. A null bolao falls back to an empty name and "copa",
    // while a failure leaves the previous values in place.
    LaunchedEffect(bolaoId) {
        repo.bolao(bolaoId).onSuccess {
            nome = it.bolao?.nome ?: ""
            ligaBolao = it.bolao?.liga ?: "copa"
        }
    }

    // Clears both erro and linhas first, so the list area drops to the loading box until the new
    // answer arrives. The job runs in the composition's scope and stops when the screen leaves
    // composition.
    fun carregar() {
        erro = null; linhas = null
        // A new load cancels the one still running, so the other filter's answer can't arrive last.
        carga?.cancel()
        carga = scope.launch {
            // The current filtro value is read when the coroutine starts. Any failure shows one
            // fixed message and discards the exception.
            repo.ranking(bolaoId, filtro)
                .onSuccess { linhas = it.ranking; tipo = it.tipo }
                .onFailure { erro = "Não foi possível carregar o ranking." }
        }
    }
    // Runs on first composition and on every filter change. The effect's own coroutine only starts
    // the job in scope, and the retry button calls carregar directly without going through this
    // effect.
    LaunchedEffect(filtro) { carregar() }

    // The share action is enabled only for a non-empty list. It sends nome as it stands, which is
    // still empty if the bolão request has not finished.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Ranking", fontWeight = FontWeight.Bold) },
                navigationIcon = { Box(Modifier.padding(start = 8.dp)) { VoltarIconButtonContent(onVoltar)() } },
                actions = {
                    IconButton(
                        enabled = !linhas.isNullOrEmpty(),
                        onClick = {
                            linhas?.let { lista ->
                                RankShare.compartilhar(context, nome, lista)
                            }
                        },
                    ) { Icon(Icons.Default.Share, contentDescription = "Compartilhar ranking") }
                }
            )
        }
    ) { pad ->
        Column(
            Modifier
                .padding(pad)
                .fillMaxSize(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
        ) {
            // "copa" gives the "Copa" label, and any other league value gives "Campeonato".
            val abaLiga = if (ligaBolao == "copa") "Copa" else "Campeonato"
            // Abas: ranking do bolão e classificação da liga.
            TabRow(selectedTabIndex = rankTab) {
                Tab(selected = rankTab == 0, onClick = { rankTab = 0 }, text = { Text("Ranking") })
                Tab(selected = rankTab == 1, onClick = { rankTab = 1 }, text = { Text(abaLiga) })
            }

            // Switching tabs does not reload anything: linhas and filtro live above this branch,
            // so returning to tab 0 shows the list already loaded.
            if (rankTab == 1) {
                // Classificação da liga do bolão.
                ClassificacaoConteudo(liga = ligaBolao)
            } else {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping the chip that is already selected writes an equal value, so the
                    // effect key does not change and no reload happens.
                    FilterChip(
                        selected = filtro == "geral",
                        onClick = { filtro = "geral" },
                        label = { Text("Geral") },
                    )
                    // Hidden for any tipo other than "premiado", including the empty value before
                    // the first load.
                    if (tipo == "premiado") {
                        FilterChip(
                            selected = filtro == "pagantes",
                            onClick = { filtro = "pagantes" },
                            label = { Text("Pagantes") },
                        )
                    }
                }
                Box(Modifier.fillMaxSize()) {
                    // Order matters: an error wins over loading, and the empty check runs only
                    // once linhas is known to be non-null.
                    when {
                        // Retry reloads with whatever filter is currently selected.
                        erro != null -> ErroBox(erro!!) { carregar() }
                        linhas == null -> CarregandoBox()
                        // No retry action is passed here, because an empty list is a valid answer
                        // rather than a failure.
                        linhas!!.isEmpty() -> ErroBox("Ainda não há pontuação registrada.")
                        else -> {
                            val lista = linhas!!
                            LazyColumn(
                                contentPadding = PaddingValues(16.dp),
                                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
                            ) {
                                // The list size is passed as the total so every row computes its
                                // zone against the same count as the legend. The click hands back
                                // the participant's id.
                                items(lista) { l ->
                                    RankLinhaItem(l, lista.size) { onAbrirParticipante(l.participanteId) }
                                }
                                // Legenda das faixas no rodapé da lista.
                                item { ZonasLegenda(lista.size) }
                            }
                        }
                    }
                }
            }
        }
    }
}

// ─── Faixas de posição + estilo de cada faixa ─────
// pos≤3 CAMPEÃO · 4-5 PALPITEIRO · 6 NEUTRO · últimas 4 (total≥10) REBAIXAMENTO · resto NENHUMA
private fun zonaDe(pos: Int, total: Int) = when {
    // The podium is checked first. For totals of 10 or more the relegation range starts at
    // position 7 or later, so it never overlaps 1–6. Example: total 12 gives 9–12 relegation and
    // 7–8 no zone, while total 9 has no relegation at all.
    pos <= 3 -> ZonaRank.CAMPEAO
    // total - 3 keeps the last four positions. For total 10 that is positions 7, 8, 9 and 10.
    total >= 10 && pos >= total - 3 -> ZonaRank.REBAIXAMENTO
    pos in 4..5 -> ZonaRank.PALPITEIRO
    pos == 6 -> ZonaRank.NEUTRO
    else -> ZonaRank.NENHUMA
}

/**
 * Builds one ranking card. The zone picks the band and tint colours, except for positions 1–3,
 * which take medal colours directly. The current user's row gets a border and a "você" suffix, and
 * a tap goes to onClick. total must be the same count given to ZonasLegenda so that the rows and
 * the legend agree.
 */
@Composable
fun RankLinhaItem(linha: RankLinha, total: Int, onClick: () -> Unit = {}) {
    val gold = Yellow
    val bronze = Orange
    // Silver is a fixed literal, while gold and bronze reuse the theme's Yellow and Orange.
    val silver = Color(0xFFB9BFC9)
    val pal = Green
    val reb = Red
    
    // The zone is used only for rows below the podium, since the colour choices below test pos 1–3
    // first.
    val zona = zonaDe(linha.pos, total)
    
    // Cores do badge de posição
    val (badgeBg, badgeFg) = when (linha.pos) {
        // Only the top three get medal fills. Every other position shares the surfaceVariant
        // badge, which is also drawn at half alpha further down.
        1 -> gold to Color(0xFF3A2E00)
        2 -> silver to Color(0xFF2A2D33)
        3 -> bronze to Color.White
        else -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
    }
    
    // A NENHUMA zone gives a transparent band, but the 5 dp box still takes its space, so names
    // stay aligned across all rows.
    val bandColor = when {
        linha.pos == 1 -> gold
        linha.pos == 2 -> silver
        linha.pos == 3 -> bronze
        zona == ZonaRank.PALPITEIRO -> pal
        zona == ZonaRank.REBAIXAMENTO -> reb
        zona == ZonaRank.NEUTRO -> MaterialTheme.colorScheme.outline
        else -> Color.Transparent
    }

    val cardBg = MaterialTheme.colorScheme.surface
    // The neutral zone gets a band colour but no tint, so position 6 keeps the plain surface
    // colour.
    val tintBg = when {
        linha.pos == 1 -> gold.copy(alpha = 0.22f)
        linha.pos == 2 -> silver.copy(alpha = 0.24f)
        linha.pos == 3 -> bronze.copy(alpha = 0.18f)
        zona == ZonaRank.PALPITEIRO -> pal.copy(alpha = 0.12f)
        zona == ZonaRank.REBAIXAMENTO -> reb.copy(alpha = 0.13f)
        else -> Color.Transparent
    }
    // The tint is blended over the surface, so the card container stays opaque. For example, gold
    // at 0.22 alpha gives a 22 % yellow wash over the surface. A transparent tint skips the blend
    // entirely.
    val finalCardBg = if (tintBg.alpha != 0f) tintBg.compositeOver(cardBg) else cardBg
    
    // The whole card is clickable even with the default empty onClick.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = finalCardBg),
        border = if (linha.eu) BorderStroke(1.5.dp, Brand.copy(alpha = 0.6f)) else null
    ) {
        // Zero start padding lets the band sit flush against the card's left edge.
        Row(
            Modifier.fillMaxWidth().padding(start = 0.dp, end = 12.dp).padding(vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Band Lateral (largura 5, altura 46)
            Box(
                Modifier
                    .width(5.dp)
                    .height(46.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(bandColor)
            )
            Spacer(Modifier.width(9.dp))
            
            // Badge de Posição (38x38, radius 11)
            Box(
                Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(badgeBg.copy(alpha = if (linha.pos <= 3) 1f else 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                // The badge background is full strength for positions 1–3 and half alpha for the
                // rest.
                Text(linha.pos.toString(), color = badgeFg, fontWeight = FontWeight.ExtraBold)
            }
            
            Spacer(Modifier.width(11.dp))
            
            AvatarCosmetico(linha.foto, 42, linha.moldura, linha.nome)
            
            Spacer(Modifier.width(11.dp))
            
            // Textos Principais
            Column(Modifier.weight(1f)) {
                // Each optional piece carries its own separating space and becomes empty when
                // null. For example, escudo "X", nome "Ana" and eu true give "X Ana  •  você".
                val escudo = linha.escudo?.let { "$it " } ?: ""
                val emoji = linha.emoji?.let { " $it" } ?: ""
                val suffixEu = if (linha.eu) "  •  você" else ""
                Text(
                    "$escudo${linha.nome}$emoji$suffixEu",
                    color = if (linha.eu) Brand else MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                
                // Hits and exact scores sit side by side, and the payment label follows them only
                // when it is present.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        "✓ ${linha.acertos}",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall
                    )
                    Text(
                        "🎯 ${linha.placaresExatos}",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall
                    )
                    
                    // A null pagamento hides the label. Any value other than "pago" is shown as
                    // "Pendente".
                    linha.pagamento?.let { pag ->
                        Text(
                            if (pag == "pago") "Pago" else "Pendente",
                            color = if (pag == "pago") Green else Orange,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
            
            // Pontos
            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The trophy and the points both turn gold only for the podium positions.
                    val trophColor = if (linha.pos <= 3) gold else MaterialTheme.colorScheme.onSurface
                    Text("🏆", color = trophColor, fontSize = 15.sp)
                    Spacer(Modifier.width(4.dp))
                    Text(
                        fmtPts(linha.pontos),
                        color = if (linha.pos <= 3) gold else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                
                // A positive live value replaces the "pontos" caption with a red "+n ao vivo".
                // Zero or negative values show the caption.
                if (linha.aoVivo > 0) {
                    Text(
                        "+${linha.aoVivo} ao vivo",
                        color = Red,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    Text(
                        "pontos",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/** Legenda das faixas do ranking; a linha de rebaixamento só aparece com 10 ou mais participantes. */
@Composable
fun ZonasLegenda(total: Int) {
    // These are the same theme colours RankLinhaItem uses for the 4–5 band and the relegation
    // band.
    val pal = Green
    val reb = Red
    
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f))
    ) {
        // The first three legend rows always appear, even when the list has fewer than six
        // entries.
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            // Pódio (Top 3)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // Yellow matches the gold used for the podium rows' band and tint.
                ZonaDot(Yellow)
                Text("🥇 Pódio (Top 3) — melhores do bolão", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(5.dp))
            
            // Palpiteiro (4-5)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                ZonaDot(pal)
                Text("4º–5º — bons de palpite", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(5.dp))
            
            // Na média (6)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                ZonaDot(MaterialTheme.colorScheme.outline)
                Text("6º — na média", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
            }
            
            // Rebaixamento p/ 2ª divisão (últimos 4) — só renderiza se total >= 10
            if (total >= 10) {
                // The spacer sits inside the condition, so no trailing gap is left when the
                // relegation line is hidden.
                Spacer(Modifier.height(5.dp))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                    ZonaDot(reb)
                    Text("Últimos 4 — rebaixamento p/ a 2ª divisão 😬", color = reb, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

/**
 * Draws the legend swatch with the same 3 dp corner radius as the row's side band, so the two look
 * alike.
 */
@Composable
private fun ZonaDot(cor: Color) {
    Box(
        Modifier
            .size(11.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(cor)
    )
}
