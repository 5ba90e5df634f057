/*
 * Adds one closing card per match to a lazy list. Each card gets the match's in-progress score
 * pair from edits, keyed by event id, plus callbacks built from the match and the screen state
 * passed in.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

internal class AdminEncerrarItemsBlock(
    private val itens: List<AdminPartida>,
    private val edits: SnapshotStateMap<String, Pair<String, String>>,
    private val golsSel: MutableState<AdminPartida?>,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
    private val repo: Repository,
    private val erro: MutableState<String?>,
    private val busca: MutableState<String>,
    private val lista: MutableState<List<AdminPartida>>,
) : (LazyListScope) -> Unit {
    /**
     * A match with no entry in edits shows empty strings for both scores. The gols and edit
     * callbacks are remembered per match, while the closing action is rebuilt each time the row
     * recomposes.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // With no key, each row's identity follows its position in itens.
        lazyColumn.items(
            count = itens.size,
            key = null,
            contentType = NullContentType,
            itemContent = { idx ->
                val p = itens[idx]
                val par = edits[p.idEvento]
                val ma = par?.first ?: ""
                val vi = edits[p.idEvento]?.second ?: ""
                val onGols = remember(p) { SetGolsSelAction(p, golsSel) }
                val onEdit = remember(p) { SetEditAction(edits, p) }
                EncerrarCard(
                    p,
                    ma,
                    vi,
                    onGols,
                    onEdit,
                    EncerrarPartidaAction(edits, p, scope, snackbar, repo, erro, busca, lista),
                )
            },
        )
    }
}
