/*
 * Starts a version check: invoking flags it as running, then launches VerificarVersao in the given
 * scope, which fetches the version and clears the flag.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Repository
import com.prinovia.app.data.VersaoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChecarVersao(
    private val scope: CoroutineScope,
    private val checando: MutableState<Boolean>,
    private val repo: Repository,
    private val verApp: MutableState<VersaoApp?>,
    private val snackbar: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        // Set before launching so the button shows progress at once.
        checando.value = true
        scope.launch(block = VerificarVersao(repo, verApp, checando, snackbar))
    }
}
