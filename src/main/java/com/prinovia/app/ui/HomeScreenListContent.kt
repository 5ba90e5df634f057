package com.prinovia.app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.HomePalpitar
import com.prinovia.app.data.HomeResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

/**
 * Serves as the LazyColumn content lambda; the order of item calls in invoke is the order shown on
 * screen.
 */
internal class HomeScreenListContent(
    private val d: HomeResponse,
    private val agoraState: MutableLongState,
    private val palpitarSelState: MutableState<HomePalpitar?>,
    private val onAbrirPartida: (Int) -> Unit,
    private val onAbrirBolao: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val dataState: MutableState<HomeResponse?>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) { lazyColumn.apply {
        item { HomeHeader(d) }

        // === Tabela de palpitar ===
        if (d.palpitar.isNotEmpty()) {
            item { HomePalpitarHeader(d) }
            item { HomePalpitarList(d, agoraState, palpitarSelState) }
        }

        if (d.aoVivo.isNotEmpty()) {
            item { AoVivoHeader() }
            // Keys from homeAoVivoKey must be unique within the list, because the lazy list
            // rejects duplicate keys.
            items(d.aoVivo.size, key = { i -> homeAoVivoKey(d.aoVivo[i]) }) { i -> HomeAoVivoItem(d.aoVivo, onAbrirPartida, i) }
        }
        if (d.boloes.isNotEmpty()) {
            item { BoloesHeader() }
            // The same uniqueness rule applies to keys from homeBolaoKey.
            items(d.boloes.size, key = { i -> homeBolaoKey(d.boloes[i]) }) { i ->
                val b = d.boloes[i]
                // Click handler is kept across recompositions while the callback and the bolao stay the same
                val onClick = remember(onAbrirBolao, b) { { onAbrirBolao(b.id) } }
                // Only bolões with fixado set get the half-transparent primary border.
                Card(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                    border = if (b.fixado) BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)) else null,
                ) {
                    HomeBolaoCardContent(b, scope, repo, dataState)
                }
            }
        }
        // Bolões are not checked here, so the empty state still shows when bolões are the only
        // section.
        if (d.palpitar.isEmpty() && d.aoVivo.isEmpty()) item { EmptyState() }
        item { Footer() }
    } }
}
