package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.BolaoResumo
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EntrarAction(
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val codigo: MutableState<String>,
    private val mostrarEntrar: MutableState<Boolean>,
    private val msgEntrar: MutableState<String?>,
    private val erro: MutableState<String?>,
    private val lista: MutableState<List<BolaoResumo>>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Network failure lands in onFailure; a server rejection still succeeds with ok false.
            // Both paths report through msgEntrar.
            repo.entrar(codigo.value).onSuccess { r ->
                if (r.ok) {
                    mostrarEntrar.value = false
                    // Cleared only on success, so a rejected code stays editable.
                    codigo.value = ""
                    msgEntrar.value = null
                    // Reloads lista after a successful join.
                    carregar(scope, erro, lista, repo)
                } else {
                    msgEntrar.value = r.erro ?: "Código inválido."
                }
            }.onFailure { msgEntrar.value = "Falha de conexão." }
        }
    }
}
