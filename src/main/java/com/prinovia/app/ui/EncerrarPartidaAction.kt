/*
 * Closes one match using the score entered for it. Both strings stored under its idEvento in edits
 * must parse as integers, or a snackbar asks for the score instead. Valid values go to
 * repo.adminEncerrar inside scope, and a snackbar reports the result.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EncerrarPartidaAction(
    private val edits: SnapshotStateMap<String, Pair<String, String>>,
    private val p: AdminPartida,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
    private val repo: Repository,
    private val erro: MutableState<String?>,
    private val busca: MutableState<String>,
    private val lista: MutableState<List<AdminPartida>>,
) : () -> Unit {
    override fun invoke() {
            val m = edits[p.idEvento]?.first?.toIntOrNull()
            val v = edits[p.idEvento]?.second?.toIntOrNull()
            // If either half is absent, blank or non-numeric (for example "2" and ""), the method
            // stops here and never calls the repository.
            if (m == null || v == null) {
                scope.launch { snackbar.showSnackbar("Informe o placar.") }
                return
            }
            scope.launch {
                // On success the saved count falls back to 0 when salvos is null, so 2 x 1 with no
                // salvos still shows a count of 0.
                repo.adminEncerrar(p.idEvento, m, v)
                    .onSuccess { response ->
                        snackbar.showSnackbar("Encerrado $m x $v (${response.salvos ?: 0} bol\u00e3o/\u00f5es).")
                        // Reload the list so the closed match reflects its new state
                        carregar(scope, erro, repo, busca, lista, edits)
                    }
                    .onFailure {
                        // Nothing in edits or the list is changed on failure, so the same score
                        // can simply be submitted again.
                        snackbar.showSnackbar("Falha ao encerrar.")
                    }
            }
        }
}
