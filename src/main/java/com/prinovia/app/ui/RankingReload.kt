package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.RankLinha
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

/**
 * Retry action that reruns carregar with the same captured holders, so new rows and errors land in
 * the same states.
 */
private class RankingReload(
    private val scope: CoroutineScope,
    private val erroState: MutableState<String?>,
    private val linhasState: MutableState<List<RankLinha>?>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val filtroState: MutableState<String>,
    private val tipoState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        carregar(
            scope,
            erroState,
            linhasState,
            repo,
            bolaoId,
            filtroState,
            tipoState,
        )
    }
}
