package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState
import com.prinovia.app.data.Partida
import kotlinx.coroutines.CoroutineScope

/**
 * Runs only as a correction: a round already in rodadas stays selected, so a user's pick survives
 * when this runs again.
 */
internal class SelecionarRodadaInicial(
    private val rodadas: List<Int>,
    private val visiveis: List<Partida>,
    private val rodadaSel: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to the first visible match's round, then to the first round, then to 0
        if (!rodadas.contains(rodadaSel.intValue)) {
            // firstOrNull keeps an empty visible list from throwing; proxima is then null.
            val proxima = visiveis.firstOrNull()
            val primeiraRodada = rodadaNum(proxima?.rodada) ?: rodadas.firstOrNull() ?: 0
            rodadaSel.intValue = primeiraRodada
        }
    }
}
