/*
 * Fills a lazy list with one BolaoCard per BolaoResumo, each card's click opening that bolão by
 * its id.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

import com.prinovia.app.data.BolaoResumo

internal class BolaoList(
    private val itens: List<BolaoResumo>,
    private val onAbrirBolao: (Int) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null key keys items by position, and every item shares the single null content type
        // from DefaultContentType.
        lazyColumn.items(itens.size, key = null, contentType = DefaultContentType) {
            val item = itens[it]
            // Memoriza o clique por bolão para não recriá-lo a cada recomposição.
            val clique = remember(onAbrirBolao, item) { { onAbrirBolao(item.id) } }
            BolaoCard(item, clique)
        }
    }
}
