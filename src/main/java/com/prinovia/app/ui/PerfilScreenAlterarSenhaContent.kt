/*
 * Renders a password-change form: two masked single-line fields bound to caller-owned
 * MutableState, and a button. Each keystroke writes straight into that state, so the values
 * outlive this composable. Clicking launches a coroutine in the given scope that calls
 * repo.alterarSenha. A reply whose ok is false is treated as a failure, and the outcome is shown
 * in the snackbar. Both fields are cleared only when the change succeeds.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.AlterarSenhaContent(
    atual: MutableState<String>, nova: MutableState<String>,
    scope: CoroutineScope, repo: Repository, snackbar: SnackbarHostState
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Alterar senha", fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = atual.value,
            onValueChange = { atual.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Senha atual") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = nova.value,
            onValueChange = { nova.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nova senha (mín. 6)") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        // The button is enabled only when the current password is not blank and the new one has at
        // least 6 characters. For example, "abc12" keeps it disabled and "abc123" enables it.
        Button(
            onClick = {
                scope.launch {
                    // error() throws inside mapCatching, which captures the exception as a
                    // failure. So a refused reply and a failed call both end up as a failed
                    // Result, and a null erro becomes "Erro".
                    val r = repo.alterarSenha(atual.value, nova.value).mapCatching { if (it.ok) it else error(it.erro ?: "Erro") }
                    // fold picks the success text, or the exception message, falling back to
                    // "Erro".
                    snackbar.showSnackbar(r.fold({ "Senha alterada!" }, { it.message ?: "Erro" }))
                    // After a failure the fields are kept so the user can retry. Clearing them
                    // also disables the button again.
                    if (r.isSuccess) { atual.value = ""; nova.value = "" }
                }
            },
            enabled = atual.value.isNotBlank() && nova.value.length >= 6
        ) { Text("Alterar") }
    }
}
