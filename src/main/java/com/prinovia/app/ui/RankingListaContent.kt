package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

import com.prinovia.app.data.RankLinha

/**
 * Conteúdo (cabeçalho + linhas) da lista do ranking.
 */
internal class RankingListaContent(
    private val itens: List<RankLinha>,
    private val onAbrirParticipante: (apostadorId: Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { RankingCabecalho(itens) }

        val lista = itens
        val abrir = onAbrirParticipante

        scope.items(lista.size) { idx ->
            val linha = lista[idx]
            // Keyed on row and callback: the handler is rebuilt only when either changes,
            // otherwise the same instance survives recomposition.
            val onClick = remember(linha, abrir) { RankingLinhaClick(linha, abrir) }
            RankLinhaItem(linha, lista.size, onClick)
        }
    }
}
