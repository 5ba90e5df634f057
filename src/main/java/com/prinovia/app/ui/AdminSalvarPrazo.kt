package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.AdminConfigResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope

class AdminSalvarPrazo(
    private val repo: Repository,
    private val prazoFinal: String,
    private val snackbar: SnackbarHostState,
    private val salvandoPrazo: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val cfg: MutableState<AdminConfigResponse?>,
    private val temporada: MutableState<String>,
    private val dataPrazo: MutableState<String>,
    private val horaPrazo: MutableState<String>,
    private val minutoPrazo: MutableState<String>
) {

    /**
     * Both outcomes reset salvandoPrazo, so the caller sets it true first.
     */
    suspend fun invoke() {
        // prazoFinal is fixed at construction; a blank value means the automatic deadline.
        repo.adminSalvarPrazo(prazoFinal).onSuccess {
            // Cleared before showSnackbar, which suspends until the snackbar is dismissed.
            salvandoPrazo.value = false
            snackbar.showSnackbar(
                if (prazoFinal.isBlank()) "Prazo automático restaurado."
                else "Prazo salvo: $prazoFinal"
            )
            // Reloads the config so the fields show what the server saved.
            adminConteudoCarregar(scope, repo, cfg, temporada, dataPrazo, horaPrazo, minutoPrazo)
        }.onFailure {
            salvandoPrazo.value = false
            snackbar.showSnackbar("Falha ao salvar.")
        }
    }
}
