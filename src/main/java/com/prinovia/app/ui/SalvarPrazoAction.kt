package com.prinovia.app.ui

import com.prinovia.app.data.AdminConfigResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.launch

@Suppress("KotlinFunctionName")
private class SalvarPrazoAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val horaPrazo: androidx.compose.runtime.MutableState<String>,
    private val minutoPrazo: androidx.compose.runtime.MutableState<String>,
    private val dataPrazo: androidx.compose.runtime.MutableState<String>,
    private val salvandoPrazo: androidx.compose.runtime.MutableState<Boolean>,
    private val repo: Repository,
    private val snackbar: androidx.compose.material3.SnackbarHostState,
    private val cfg: androidx.compose.runtime.MutableState<AdminConfigResponse?>,
    private val temporada: androidx.compose.runtime.MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Single-digit fields are zero-padded, so hour "9" and minute "5" become "09:05"; longer
        // input is left untouched.
        val h = horaPrazo.value.padStart(2, '0')
        val m = minutoPrazo.value.padStart(2, '0')
        val data = dataPrazo.value
        // An empty deadline is sent when no date has been chosen
        val isoOffset = if (data.isBlank()) "" else "$data $h:$m"
        // Raised before launching so the button label switches to the saving text at once; the
        // coroutine is handed this state too.
        salvandoPrazo.value = true
        scope.launch(
            block = SalvarPrazoCoroutine(
                repo = repo, isoOffset = isoOffset, snackbar = snackbar,
                salvandoPrazo = salvandoPrazo, scope = scope, cfg = cfg,
                temporada = temporada, dataPrazo = dataPrazo, horaPrazo = horaPrazo,
                minutoPrazo = minutoPrazo
            )
        )
    }
}
