package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

import com.prinovia.app.data.BolaoResumo

internal class BolaoList(
    private val itens: List<BolaoResumo>,
    private val onAbrirBolao: (Int) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val items = itens
        val onClick = onAbrirBolao
        // With key = null, rows are identified by position rather than by bolão id.
        lazyColumn.items(items.size, key = null, contentType = DefaultContentType) {
            val item = items[it]
            // Memoriza o clique por bolão para não recriá-lo a cada recomposição.
            val clique = remember(onClick, item) { { onClick(item.id) } }
            BolaoCard(item, clique)
        }
    }
}
