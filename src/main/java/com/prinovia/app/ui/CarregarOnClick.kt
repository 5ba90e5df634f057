package com.prinovia.app.ui

import com.prinovia.app.data.FeedItem
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CarregarOnClick(
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val lista: androidx.compose.runtime.MutableState<List<FeedItem>?>,
    private val erro: androidx.compose.runtime.MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Each click launches a separate carregar in scope, so the handler returns without waiting
        // for the load.
        scope.launch { carregar(repo, lista, erro) }
    }
}
