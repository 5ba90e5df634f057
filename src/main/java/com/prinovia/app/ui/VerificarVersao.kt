/*
 * Fetches the app version from the repository and publishes it to shared Compose state, or shows
 * an error snackbar on failure.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Repository
import com.prinovia.app.data.VersaoApp
import kotlinx.coroutines.CoroutineScope

internal class VerificarVersao(
    private val repo: Repository,
    private val verApp: MutableState<VersaoApp?>,
    private val checando: MutableState<Boolean>,
    private val snackbar: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repo.appVersao().onSuccess { verApp.value = it; checando.value = false }
            .onFailure { checando.value = false; snackbar.showSnackbar("Não foi possível verificar.") }
    }
}
