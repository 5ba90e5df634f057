/*
 * Zero-argument callback that toggles the captured bolão's pin and reloads the home data into
 * state.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.HomeBolao
import com.prinovia.app.data.HomeResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeBolaoPinAction(
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val bolao: HomeBolao,
    private val state: MutableState<HomeResponse?>,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; the repository calls run later in this coroutine, one per call.
        scope.launch {
            fixarBolaoAndReload(
                repo = repo,
                bolao = bolao,
                state = state,
            )
        }
    }
}
