/*
 * Top bar actions for the bolão list: an account switcher and a reload button. The switcher lists
 * the accounts saved in Session, marks the active one by token, closes itself and passes the
 * chosen token to the caller. Reload clears the error and list states, then fetches the bolões in
 * the given scope and fills either the list or the error message.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.prinovia.app.data.Account
import com.prinovia.app.data.BolaoResumo
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.TopBarActions(
    onTrocarConta: (String) -> Unit,
    scope: CoroutineScope,
    erro: MutableState<String?>,
    lista: MutableState<List<BolaoResumo>?>,
    repo: Repository,
) {
    // Read again on every recomposition; only the count decides whether the switcher is composed.
    val contas = Session.listarContas()
    // O seletor de contas só aparece quando há mais de uma conta salva.
    if (contas.size > 1) {
        // Remembered, so the menu stays open or closed across recompositions.
        val menuAberto = remember { mutableStateOf(false) }
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(onClick = { menuAberto.value = true }) {
                Icon(Icons.Default.AccountCircle, contentDescription = "Trocar conta")
            }
            DropdownMenu(expanded = menuAberto.value, onDismissRequest = { menuAberto.value = false }) {
                MenuContent(contas, onTrocarConta, menuAberto)
            }
        }
    }
    // A new RecarregarAction is built on each recomposition, capturing the current scope, states
    // and repository.
    IconButton(onClick = RecarregarAction(scope, erro, lista, repo)) {
        Icon(Icons.Default.Refresh, contentDescription = "Recarregar")
    }
}

/** Uma linha por conta salva; tocar ativa a conta. */
@Composable
private fun MenuContent(contas: List<Account>, onTrocarConta: (String) -> Unit, menuAberto: MutableState<Boolean>) {
    // The active account is the one whose token equals Session.token, and it gets a check mark.
    contas.forEach { c ->
        DropdownMenuItem(
            text = { Text(if (c.token == Session.token) "${c.nome} ✓" else c.nome) },
            onClick = { menuAberto.value = false; onTrocarConta(c.token) },
        )
    }
}

private class RecarregarAction(
    private val scope: CoroutineScope,
    private val erro: MutableState<String?>,
    private val lista: MutableState<List<BolaoResumo>?>,
    private val repo: Repository,
) : () -> Unit {
    override fun invoke() {
        erro.value = null
        // The list is nulled first, so no stale bolões remain while the request is pending.
        lista.value = null
        scope.launch {
            // On failure the list stays null and a fixed message is set, dropping the failure's
            // own cause.
            repo.boloes().onSuccess { lista.value = it.boloes }.onFailure { erro.value = "Não foi possível carregar seus bolões." }
        }
    }
}
