package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.AdminConfigResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click do botao: dispara a sincronizacao, mostra feedback e recarrega a configuracao.
 */
internal fun dispararSync(
    scope: CoroutineScope,
    sincronizando: MutableState<Boolean>,
    repo: Repository,
    temporada: MutableState<String>,
    snackbar: SnackbarHostState,
    cfg: MutableState<AdminConfigResponse?>,
    dataPrazo: MutableState<String>,
    horaPrazo: MutableState<String>,
    minutoPrazo: MutableState<String>,
) { sincronizando.value = true
    // The flag is set before launching, so the spinner appears at once, not when the coroutine
    // starts.
    scope.launch {
        repo.adminSync(temporada.value)
            .onSuccess {
                // Cleared before showSnackbar, which suspends until the snackbar is dismissed;
                // clearing afterwards would keep the spinner up meanwhile.
                sincronizando.value = false
                snackbar.showSnackbar("Sincronização concluída!")
                // Reloads only on success, and only after the snackbar is dismissed.
                carregar(scope, repo, cfg, temporada, dataPrazo, horaPrazo, minutoPrazo)
            }
            .onFailure {
                sincronizando.value = false
                snackbar.showSnackbar("Falha na sincronização.")
            }
    }
}
