package com.prinovia.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.Campeonato

/**
 * Each step reads and writes holders passed in from outside, so values entered on one step are
 * still there when moving back and forth.
 */
internal class CriarLigaScreenContent(
    private val campeonatosState: MutableState<List<Campeonato>>,
    private val ligaSelState: MutableState<String>,
    private val nomeState: MutableState<String>,
    private val tipoState: MutableState<String>,
    private val valorState: MutableState<String>,
    private val modalidadeState: MutableIntState
) : @Composable (AnimatedContentScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, step: Int) {
        // Padding follows verticalScroll, so it sits inside the scrolled content rather than
        // around the viewport.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any step outside 0 to 3, negatives included, shows the review.
            when (step) {
                0 -> PassoCampeonato(campeonatosState.value, ligaSelState.value) { ligaSelState.value = it }
                1 -> PassoNome(nomeState.value) { nomeState.value = it }
                2 -> PassoTipo(tipoState.value, valorState.value, { tipoState.value = it }, { valorState.value = it })
                3 -> PassoPontuacao(modalidadeState.intValue) { modalidadeState.intValue = it }
                else -> {
                    // Null when no championship's slug equals the selected value; the review then
                    // receives null.
                    val campeonato = campeonatosState.value.firstOrNull { it.slug == ligaSelState.value }
                    PassoRevisao(campeonato, nomeState.value, tipoState.value, valorState.value, modalidadeState.intValue)
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}
