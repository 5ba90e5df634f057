/*
 * Bundles the scope, error, repository, search, list and edits states into a no-argument callback,
 * and every invocation reruns carregar with them.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

internal class CarregarRetryAction(
    private val scope: CoroutineScope,
    private val erro: MutableState<String?>,
    private val repo: Repository,
    private val busca: MutableState<String>,
    private val lista: MutableState<List<AdminPartida>>,
    private val edits: SnapshotStateMap<String, Pair<String, String>>,
) : () -> Unit {
    /**
     * The state holders themselves are passed rather than their values, so each run can read their
     * current contents.
     */
    override fun invoke() = carregar(scope, erro, repo, busca, lista, edits)
}
