package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.prinovia.app.data.Partida
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the load call as a plain () -> Unit so it can be passed wherever a no-argument callback is
 * expected.
 */
private class CarregarPalpitesAction(
    private val scope: CoroutineScope,
    private val erro: MutableState<String>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val partidas: MutableState<List<Partida>>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val abaInicializada: MutableState<Boolean>,
    private val abaSel: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The argument order differs from the salvar call, so keep it matching carregar's own
        // parameter order.
        carregar(scope, erro, repo, bolaoId, partidas, edits, abaInicializada, abaSel)
    }
}
