/*
 * Click callback that launches a coroutine on scope, sends the atual and nova values to
 * repo.alterarSenha, and reports the outcome through the snackbar.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.prinovia.app.data.Repository

import kotlinx.coroutines.launch

private class ConfirmarSenhaClick(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val repo: Repository,
    private val atual: MutableState<String>,
    private val nova: MutableState<String>,
    private val snackbar: SnackbarHostState,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            repo.alterarSenha(atual.value, nova.value).onSuccess {
                // Both fields are cleared only when the reply has ok set; otherwise the reply's
                // erro, or "Erro" if it is null, is shown and the typed text stays.
                if (it.ok) { atual.value = ""; nova.value = ""; snackbar.showSnackbar("Senha alterada!") }
                else snackbar.showSnackbar(it.erro ?: "Erro")
            }.onFailure { snackbar.showSnackbar("Falha de conexão.") }
        }
    }
}
