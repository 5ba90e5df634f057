/*
 * Sends an admin request that applies the suggested goals and cards to the match's event, then
 * reloads the match so the screen shows the new data. The busy flag is raised before the coroutine
 * starts and is cleared on success and on failure.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.PartidaInfo
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AplicarSiaAction(
    private val scope: CoroutineScope,
    private val aplicandoSiaState: MutableState<Boolean>,
    private val repository: Repository,
    private val info: PartidaInfo?,
    private val eventos: IaEventosResponse,
    private val partidaId: Int,
    private val snackbarHostState: SnackbarHostState,
    private val siaState: MutableState<IaEventosResponse?>,
    private val dataState: MutableState<PartidaDetalheResponse?>,
) : Function0<Unit> {
    override fun invoke() {
        // This is set synchronously, before launching, so the button label and the close action
        // see the busy state at once.
        aplicandoSiaState.value = true
        scope.launch {
            val refEvento = info?.refEvento ?: ""
            val result = repository.adminIaAplicar(refEvento, eventos.gols, eventos.cartoes)
            result.onSuccess {
                aplicandoSiaState.value = false
                // Clearing the suggestion hides its card once it has been applied.
                siaState.value = null
                // Reload the match so the recalculated scores are shown
                repository.partida(partidaId).onSuccess { dataState.value = it }
                // showSnackbar suspends until the message goes away, so it runs last. It shows
                // even if the reload failed.
                snackbarHostState.showSnackbar("Aplicado e pontuação recalculada!")
            }
            result.onFailure {
                aplicandoSiaState.value = false
                snackbarHostState.showSnackbar("Falha ao aplicar.")
            }
        }
    }
}
