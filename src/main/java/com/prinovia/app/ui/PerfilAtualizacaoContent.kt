/*
 * Renders the app-update section of a profile screen from state the caller owns. A check button
 * asks the repository for the latest version and stores it in verApp. That version's versionCode,
 * compared with the installed BuildConfig.VERSION_CODE, picks the download prompt, the up-to-date
 * note or nothing. Starting a download sets baixando and progresso, which the Updater callbacks
 * then advance and reset. While baixando is true, a progress bar replaces the prompt and the check
 * button is hidden.
 */
package com.prinovia.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.BuildConfig
import com.prinovia.app.data.Repository
import com.prinovia.app.data.VersaoApp
import com.prinovia.app.ui.theme.Green
import kotlinx.coroutines.CoroutineScope
import com.prinovia.app.data.Updater
import kotlinx.coroutines.launch

/**
 * Every state parameter is read here to choose what to show and written only from click handlers,
 * coroutines and Updater callbacks, so it keeps its value across recompositions.
 */
@Composable
internal fun ColumnScope.PerfilAtualizacaoContent(
    verApp: MutableState<VersaoApp?>,
    baixando: MutableState<Boolean>,
    progresso: MutableIntState,
    scope: CoroutineScope,
    context: Context,
    snackbar: SnackbarHostState,
    checando: MutableState<Boolean>,
    repository: Repository,
) {
    Column(Modifier.padding(16.dp)) {
        Text("Atualizações do app", fontWeight = FontWeight.Bold)
        Text(
            "Versão instalada: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        )
        Spacer(Modifier.height(10.dp))
        val app = verApp.value
        // With installed code 12, a fetched versionCode of 13 gives true; 12 gives false and shows
        // the up-to-date line; a null app shows neither.
        val temNova = app != null && app.versionCode > BuildConfig.VERSION_CODE
        // The download branch is checked first, so an active download hides the prompt even when a
        // newer version exists.
        if (baixando.value) {
            Text(
                "Baixando atualização… ${progresso.intValue}%",
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(6.dp))
            // Progress is a percentage scaled to a fraction, so 45 becomes 0.45.
            LinearProgressIndicator(
                progress = progresso.intValue / 100f,
                modifier = Modifier.fillMaxWidth(),
            )
        } else if (temNova) {
            // temNova is only true when app is non-null, so the assertion holds in this branch.
            Text(
                "🚀 Nova versão ${app!!.versionName} disponível!",
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.primary,
            )
            if (app.notas.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    app.notas,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                )
            }
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = {
                    val url = app.url
                    if (!url.isNullOrBlank()) {
                        // A null or blank url leaves the state untouched and the click does
                        // nothing.
                        baixando.value = true
                        progresso.intValue = 0
                        // A finished download (100%, handed to the installer) or a failure sets
                        // baixando back to false.
                        Updater.baixarEInstalar(context, url, { p -> progresso.intValue = p; if (p == 100) baixando.value = false }) { e ->
                            scope.launch { snackbar.showSnackbar(e) }
                            baixando.value = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Atualizar agora") }
        } else if (app != null) {
            Text(
                "✓ Você está na versão mais recente.",
                style = MaterialTheme.typography.bodySmall,
                color = Green,
            )
        }
        // Hiding the check during a download keeps verApp from being replaced while it is in use.
        if (!baixando.value) {
            Spacer(Modifier.height(8.dp))
            OutlinedButton(
                onClick = {
                    scope.launch {
                        // showSnackbar suspends until the message is dismissed, so the button
                        // stays disabled until then.
                        checando.value = true
                        runCatching {
                            // getOrThrow turns a failed Result into an exception, which sends it
                            // to onFailure.
                            val v = repository.appVersao().getOrThrow()
                            // A versionCode of 0 or less is stored as null, which hides both the
                            // prompt and the up-to-date line.
                            verApp.value = v.takeIf { it.versionCode > 0 }
                            // This also fires for a versionCode of 0 or less, not only for
                            // versions at or below the installed one.
                            if (v.versionCode <= BuildConfig.VERSION_CODE) snackbar.showSnackbar("Você está na versão mais recente.")
                        }.onFailure { snackbar.showSnackbar("Não foi possível verificar agora.") }
                        // This runs after both success and failure, so the button is always
                        // re-enabled.
                        checando.value = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !checando.value,
            ) {
                // The label comes from ConteudoBotaoVerificar, driven by checando and invoked in
                // the button's row scope.
                ConteudoBotaoVerificar(checando)(this)
            }
        }
    }
}
