/*
 * Click handler that submits the current title and message through repo.adminPush in a coroutine,
 * sets enviandoPush while the call runs and reports the outcome in a snackbar.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdminEnviarPushClique(
    private val scope: CoroutineScope,
    private val enviandoPush: MutableState<Boolean>,
    private val repo: Repository,
    private val pushTitulo: MutableState<String>,
    private val pushMsg: MutableState<String>,
    private val snackbar: SnackbarHostState
) : () -> Unit {

    override fun invoke() {
        // Set before launching so the button label switches to its sending text at once.
        enviandoPush.value = true
        scope.launch {
            repo.adminPush(pushTitulo.value, pushMsg.value).onSuccess { push ->
                enviandoPush.value = false
                // A completed request can still be refused; push.erro is shown then, with a
                // generic fallback when it is null.
                if (push.ok) {
                    pushTitulo.value = ""; pushMsg.value = ""
                    snackbar.showSnackbar("Notificação enviada a todos!")
                } else snackbar.showSnackbar(push.erro ?: "Erro ao enviar.")
            }.onFailure {
                enviandoPush.value = false
                snackbar.showSnackbar("Falha ao enviar.")
            }
        }
    }
}
