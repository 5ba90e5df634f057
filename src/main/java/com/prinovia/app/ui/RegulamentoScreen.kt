/*
 * Shows a fixed, scrollable rules page for a prediction game. A Scaffold puts a top bar above the
 * content, and its back arrow simply calls onVoltar. The body stacks titled cards built by
 * SecaoRegra, and each card holds RegraItem rows that pair a point value with its explanation.
 * Muted Nota footnotes close the page. The only state is the remembered scroll position; every
 * text and point value is a literal, and nothing here computes a score.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegulamentoScreen(onVoltar: () -> Unit) {
    // Modifier order matters in the content Column. The Scaffold padding comes first so content
    // starts below the top bar. Then verticalScroll runs, and the inner 20dp padding is applied
    // last, so that margin scrolls along with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Regulamento") },
                navigationIcon = {
                    IconButton(onClick = onVoltar) {
                        // The contentDescription gives screen readers a label for the icon-only
                        // back button.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This heading sits directly in the scrolling Column, so it gets the 16dp spacing the
            // cards get but has no card around it.
            Text("Faça seus palpites e pontue", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)

            // Each SecaoRegra call becomes one card, and the trailing lambda supplies the rows
            // inside it.
            SecaoRegra(
                titulo = "Pontuação dos jogos",
                descricao = "Em cada partida da fase de grupos o participante indica um gol A e um gol B como palpite.",
            ) {
                // Points are passed as display strings, for example "0" or "5", so changing a
                // value here changes only what is shown.
                RegraItem("0", "Você errou a previsão do resultado.")
                RegraItem("2", "Você acertou apenas o vencedor ou o empate. Erre os números exatos.")
                RegraItem("3", "Além de acertar o vencedor ou o empate, você acertou o número de gols de um dos lados. Erre o outro número.")
                RegraItem("5", "Cravar o resultado exato: acertar o que acontecerá em cada lado da partida.")
            }

            // A section may hold a single RegraItem; SecaoRegra puts no limit on how many children
            // it gets.
            SecaoRegra(
                titulo = "Pontuação dos jogos eliminatórios",
                descricao = "A pontuação é atribuída de acordo com o time vencedor ao final de cada partida. Tiveram prorrogação, o gol conta para o placar da partida. Se houver disputa de pênaltis, ficam de lado. Para empates, soma-se 1 ponto em cada time.",
            ) {
                RegraItem("5", "Acertou quem será o vencedor.")
            }

            SecaoRegra(
                titulo = "Classificação dos melhores terceiros",
                descricao = "Os 4 melhores terceiros colocados dos 12 grupos entram no 16-avos. A classificação é por esta ordem: pontos, depois saldo de gols, depois gols pró.",
            ) {
                RegraItem("3", "Acertou quais os 4 grupos.")
            }

            SecaoRegra(
                titulo = "Especiais",
                descricao = "A pontuação é atribuída de acordo com o que acontecerá em cada especial.",
            ) {
                // Rows appear in call order, not sorted by points, so here 40 is drawn below 4.
                RegraItem("70", "Acertou quem será o campeão.")
                RegraItem("55", "Acertou quem será o vice.")
                RegraItem("50", "Acertou quem será o 3º.")
                RegraItem("35", "Acertou o time que será o 4º.")
                RegraItem("5", "Acertou o 1º colocado de um grupo.")
                RegraItem("4", "Acertou a zebra do grupo.")
                RegraItem("40", "Acertou quem jogará a final.")
                RegraItem("60", "Acertou o tricampeão argentino.")
            }

            SecaoRegra(
                titulo = "Curingas",
                descricao = "Placares que podem ser coringas e ajudar a equipe a melhorar drasticamente a sua pontuação.",
            ) {
                // Plain Text is used for these bullets because they have no point value, yet
                // SecaoRegra's Column still spaces them 8dp apart.
                Text("• Cada participante poderá atribuir a um resultado do seu palpite o atributo 'curinga'. Se acertar, este poderá mais que dobrar a pontuação. Deverão ser revelados até 48 horas antes de cada jogo.")
                Text("• Cada participante poderá atribuir a si mesmo também o atributo 'curinga'. Se sua equipe acertar, este poderá te dar o campeonato, ou seja, cerca de 10 pontos a menos que sua previsão de seleção. Também deverá ser revelado até 48 horas antes do primeiro jogo da seleção.")
            }

            // The notes sit outside any card, directly in the page Column.
            Nota("O total de palpites será somado e a maior pontuação será eleita vencedora.")
            Nota("Você pode ajustar manqualmente na tabela os resultados dos jogos. Posso ser simples (clique na célula, digite o valor e vá para a próxima célula) ou a partir da aba Palpites, onde poderá salvar automaticamente a cada jogo analisado.")
        }
    }
}

/**
 * The content lambda runs in ColumnScope inside the card, so its children stack below the title
 * and description with 8dp gaps. When descricao is null, the description line is left out; every
 * call here passes a non-null text.
 */
@Composable
private fun SecaoRegra(titulo: String, descricao: String?, conteudo: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(titulo, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            descricao?.let {
                // An alpha of 0.8 dims the description against the full-strength title while
                // keeping the theme colour.
                Text(it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f))
            }
            conteudo()
        }
    }
}

/**
 * Draws a rounded primary-colour pill holding the points, followed by the rule text.
 */
@Composable
private fun RegraItem(pts: String, texto: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // RoundedCornerShape(50) is a percentage, so the pill ends are fully rounded at any
        // height.
        Surface(shape = RoundedCornerShape(50), color = MaterialTheme.colorScheme.primary) {
            // With min width 34dp, one- and two-digit values such as "0" and "70" get the same
            // minimum pill width, so the texts beside them line up.
            Text(
                pts,
                fontWeight = FontWeight.ExtraBold,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .widthIn(min = 34.dp)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) makes the text take the remaining row width, so long rules wrap inside the
        // row instead of pushing past the screen edge.
        Text(texto, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Draws small footnote text at alpha 0.65, fainter than the 0.8 used for section descriptions.
 */
@Composable
private fun Nota(texto: String) {
    Text(
        texto,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
    )
}
