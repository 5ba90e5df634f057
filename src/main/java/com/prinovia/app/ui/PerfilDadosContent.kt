/*
 * Renders the profile data card, a single-line name field bound to the caller's nome and a button
 * that saves it. The click launches a coroutine on scope that sends the current name to
 * repo.salvarPerfil. On an ok reply, Session is updated, nomeSalvo is set from Session.nome and a
 * snackbar confirms. A non-ok reply or a failed call only shows a snackbar message. The object
 * must be invoked from a ColumnScope.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.Repository

import com.prinovia.app.data.Session
import kotlinx.coroutines.launch

/**
 * Card body passed as a composable ColumnScope lambda; nome belongs to the caller, and every
 * keystroke writes straight into it. nomeSalvo, the caller's too, takes the saved name.
 */
internal class PerfilDadosContent(
    private val nome: MutableState<String>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val repo: Repository,
    private val snackbar: SnackbarHostState,
    private val nomeSalvo: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
    /**
     * The received ColumnScope becomes the receiver, but the inner Column lays out the content
     * with its own 16 dp padding.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) = with(cardScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("Dados pessoais", fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = nome.value,
                onValueChange = { nome.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nome") },
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // The button is enabled only when the name has at least three characters, so "Al"
            // blocks saving and "Ana" allows it. Spaces count toward that length.
            Button(
                onClick = {
                    scope.launch {
                        repo.salvarPerfil(nome.value).onSuccess {
                            if (it.ok) {
                                // with the server's user, the saved account takes the new name too
                                val u = it.usuario
                                // Without a returned user, only Session.nome is overwritten with
                                // the typed text.
                                if (u != null) Session.salvarUsuario(u) else Session.nome = nome.value
                                // The value is read back from Session, so the caller sees the name
                                // Session holds after the update.
                                nomeSalvo.value = Session.nome
                                snackbar.showSnackbar("Atualizado!")
                            }
                            else snackbar.showSnackbar(it.erro ?: "Erro")
                        }.onFailure { snackbar.showSnackbar("Falha de conexão.") }
                    }
                },
                enabled = nome.value.length >= 3,
            ) { Text("Confirmar") }
        }
    }
}
