/*
 * Sets the shared busy flag, runs the cache clean in a coroutine, then clears the flag and shows a
 * snackbar on either outcome.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click do botao: chama o endpoint e atualiza feedback.
 */
internal fun dispararLimparCache(
    scope: CoroutineScope,
    limpando: MutableState<Boolean>,
    repo: Repository,
    snackbar: SnackbarHostState,
    ) {
    // Set before launching, so the label switches to the busy text at once.
    limpando.value = true
    scope.launch {
        repo.adminLimparCache()
            .onSuccess {
                // Cleared before the snackbar call, because showSnackbar suspends until the
                // message is dismissed.
                limpando.value = false
                snackbar.showSnackbar("Cache limpo!")
            }
            .onFailure {
                limpando.value = false
                snackbar.showSnackbar("Falha.")
            }
    }
}
