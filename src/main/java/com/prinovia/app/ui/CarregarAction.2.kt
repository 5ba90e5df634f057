package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.BolaoResumo
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

private class CarregarAction(
    private val scope: CoroutineScope,
    private val erro: MutableState<String?>,
    private val lista: MutableState<List<BolaoResumo>?>,
    private val repo: Repository,
) : () -> Unit {
    /**
     * Holds no state of its own and forwards the same four arguments to carregar on every call.
     */
    override fun invoke() {
        carregar(scope, erro, lista, repo)
    }
}
