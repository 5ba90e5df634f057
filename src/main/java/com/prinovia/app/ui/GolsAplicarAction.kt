/*
 * Sends the gols and cartoes of a suggestion to repo.adminIaAplicar for the match's idEvento,
 * inside the given scope, and keeps aplicando true while the call runs. On success it clears
 * sugestao and calls recarregar to refresh resp. On failure it only resets aplicando.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.AdminGolsResponse
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GolsAplicarAction(
    val scope: CoroutineScope,
    val aplicando: MutableState<Boolean>,
    val repo: Repository,
    val partida: AdminPartida,
    val response: IaEventosResponse,
    val sugestao: MutableState<IaEventosResponse?>,
    val resp: MutableState<AdminGolsResponse?>
) : () -> Unit {
    override fun invoke() {
        // The flag is set before launching, so it is already true before the coroutine starts.
        aplicando.value = true
        scope.launch {
            repo.adminIaAplicar(partida.idEvento, response.gols, response.cartoes)
                .onSuccess {
                    aplicando.value = false
                    sugestao.value = null
                    recarregar(scope, repo, partida, resp)
                }
                .onFailure {
                    // sugestao is left unchanged here, so the suggestion stays in place after a
                    // failed call.
                    aplicando.value = false
                }
        }
    }
}
