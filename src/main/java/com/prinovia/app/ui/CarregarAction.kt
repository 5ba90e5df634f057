/*
 * Wraps the top-level carregar call as a no-argument callback, capturing the scope, error,
 * repository, search, list and edits states when constructed.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

internal class CarregarAction(
    private val scope: CoroutineScope,
    private val erro: MutableState<String?>,
    private val repo: Repository,
    private val busca: MutableState<String>,
    private val lista: MutableState<List<AdminPartida>>,
    private val edits: SnapshotStateMap<String, Pair<String, String>>,
) : () -> Unit {
    /**
     * Passes the captured states through unchanged on every call.
     */
    override fun invoke() = carregar(scope, erro, repo, busca, lista, edits)
}
