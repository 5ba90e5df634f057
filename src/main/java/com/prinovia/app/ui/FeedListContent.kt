/*
 * Builds the feed's lazy list: a highlights grid comes first, then one card per feed item. A
 * reaction tap calls the repository, and on success it toggles the item's own reaction in the
 * shared list before reloading. carregar is the reload path shared with other callers, writing
 * both the list and error state.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.ArtilheirosResponse
import com.prinovia.app.data.ClassificacaoResponse
import com.prinovia.app.data.FeedItem
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FeedListContent(
    private val itens: List<FeedItem>,
    private val artil: androidx.compose.runtime.MutableState<ArtilheirosResponse?>,
    private val classif: androidx.compose.runtime.MutableState<ClassificacaoResponse?>,
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val lista: androidx.compose.runtime.MutableState<List<FeedItem>?>,
    private val erro: androidx.compose.runtime.MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The grid row is always added, even with no items, and reads whatever scorer and
        // standings state is current.
        listScope.item { CopaDestaquesGrid(artil.value, classif.value) }

        if (itens.isEmpty()) {
            listScope.item { }
        } else {
            listScope.items(itens) { item ->
                FeedCard(item) { key ->
                    scope.launch {
                        // Tapping the reaction already chosen clears it to null; any other key
                        // replaces it.
                        repo.reagir(item.id, key).onSuccess {
                            // Toggle the own reaction locally, then reload the feed
                            lista.value = lista.value?.map { x ->
                                if (x.id != item.id) x else x.copy(
                                    reacoes = x.reacoes,
                                    minhaReacao = if (x.minhaReacao == key) null else key,
                                )
                            }
                            // The reload then replaces the whole list with the result of
                            // repo.feed(0).
                            carregar(repo, lista, erro)
                        }
                    }
                }
            }
        }
    }
}

internal suspend fun carregar(repo: Repository, lista: MutableState<List<FeedItem>?>, erro: MutableState<String?>) {
    // A failed load keeps any list already shown and sets the error only when nothing was ever
    // loaded.
    repo.feed(0).onSuccess { lista.value = it.feed; erro.value = null }
        .onFailure { if (lista.value == null) erro.value = "Não foi possível carregar o feed." }
}
