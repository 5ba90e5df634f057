/*
 * Signs a user in or registers a new account from one form, with cadastro switching between the
 * two modes and showing the extra name field. enviar checks the fields, then calls the repository
 * in the remembered coroutine scope. A complete reply stores the token and user in Session and
 * calls onEntrou. Anything else sets erro, which is shown under the fields.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.launch

/** Entrar com e-mail e senha, ou criar a conta; a conta entra na lista das salvas (Session). */
@Composable
fun LoginScreen(onEntrou: () -> Unit, onVoltar: (() -> Unit)? = null) {
    val repo = remember { Repository() }
    val scope = rememberCoroutineScope()
    var cadastro by remember { mutableStateOf(false) }
    var nome by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var senha by remember { mutableStateOf("") }
    var erro by remember { mutableStateOf<String?>(null) }
    var enviando by remember { mutableStateOf(false) }

    fun enviar() {
        // Whitespace counts as blank for the e-mail and the name, but the password only has to be
        // non-empty, so " " passes. The name is required only when registering.
        if (email.isBlank() || senha.isEmpty() || (cadastro && nome.isBlank())) {
            erro = "Preencha todos os campos."
            return
        }
        erro = null
        // Disables the button while the request runs, so repeated taps can't send a second
        // request.
        enviando = true
        scope.launch {
            val r = if (cadastro) repo.register(nome, email, senha) else repo.login(email, senha)
            // Cleared before the result is examined, so the button comes back on success and on
            // failure alike.
            enviando = false
            r.onSuccess { resp ->
                val u = resp.usuario
                // All three must hold, so an ok reply that lacks the token or the user is treated
                // as a failed login.
                if (resp.ok && resp.token != null && u != null) {
                    // The token is stored before the user and before onEntrou, so the next screen
                    // already finds both in Session.
                    Session.token = resp.token
                    Session.salvarUsuario(u)
                    onEntrou()
                } else erro = resp.erro ?: "Não foi possível entrar."
            }.onFailure { erro = "Falha de conexão." }
        }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("⚽", fontSize = 48.sp)
        Text(if (cadastro) "Criar conta" else "Entrar", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        if (cadastro) OutlinedTextField(nome, { nome = it }, Modifier.fillMaxWidth(), label = { Text("Nome") }, singleLine = true)
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text("E-mail") }, singleLine = true)
        OutlinedTextField(senha, { senha = it }, Modifier.fillMaxWidth(), label = { Text("Senha") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation())
        erro?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = { enviar() }, enabled = !enviando, modifier = Modifier.fillMaxWidth()) {
            Text(if (cadastro) "Cadastrar" else "Entrar")
        }
        // Switching modes clears the error but keeps what was typed, including the name.
        TextButton(onClick = { cadastro = !cadastro; erro = null }) {
            Text(if (cadastro) "Já tenho conta" else "Criar conta")
        }
        // The back button appears only when a callback is given.
        onVoltar?.let { OutlinedButton(onClick = it) { Text("Voltar") } }
    }
}
