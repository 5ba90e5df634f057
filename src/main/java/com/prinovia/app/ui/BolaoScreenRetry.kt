/*
 * Click handler that reruns bolaoScreenCarregar with the coroutine scope, error and data states,
 * repository and bolao id captured at construction.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.BolaoDetalheResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

internal class BolaoScreenRetry(
    private val scope: CoroutineScope,
    private val erroState: MutableState<String?>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val dataState: MutableState<BolaoDetalheResponse?>,
) : () -> Unit {
    override fun invoke() {
        // Each click makes a fresh call with the same arguments.
        bolaoScreenCarregar(
            scope,
            erroState,
            repo,
            bolaoId,
            dataState,
        )
    }
}
