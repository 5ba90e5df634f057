/*
 * Asks the repository for an AI suggestion of goals and cards for one match, and reports progress
 * through three shared states: a loading flag, an error message and the suggestion.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdminEncerrarGolsIaAction(
    private val scope: CoroutineScope,
    private val iaErro: MutableState<String?>,
    private val iaCarregando: MutableState<Boolean>,
    private val repo: Repository,
    private val partida: AdminPartida,
    private val sugestao: MutableState<IaEventosResponse?>,
) : () -> Unit {
    override fun invoke() {
        // Clearing the old error first means a retry hides the previous message while the new
        // request runs.
        iaErro.value = null
        iaCarregando.value = true
        scope.launch {
            val res = repo.adminIaSugestao(partida.idEvento)
            res.onSuccess {
                iaCarregando.value = false
                sugestao.value = it
            }
            // Every failure shows the same fixed message, whatever its cause.
            res.onFailure {
                iaCarregando.value = false
                iaErro.value = "A IA não respondeu (limite/quota). Tente de novo."
            }
        }
    }
}
