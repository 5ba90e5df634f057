package com.prinovia.app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Updater
import com.prinovia.app.data.VersaoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BaixarAtualizacao(
    private val v: VersaoApp,
    private val scope: CoroutineScope,
    private val context: Context,
    private val snackbar: SnackbarHostState,
    private val baixando: MutableState<Boolean>,
    private val progresso: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val url = v.url
        // A null or blank URL only shows a snackbar and returns, leaving the download flag and
        // progress untouched.
        if (url.isNullOrBlank()) {
            scope.launch { snackbar.showSnackbar("Download indisponível (URL vazia).") }
            return
        }
        // Set before the download starts so the UI switches to progress at once; progress is reset
        // so a value from an earlier run isn't shown.
        baixando.value = true
        progresso.intValue = 0
        Updater.baixarEInstalar(context, url,
            ProgressoDownload(progresso),
            ErroDownload(scope, baixando, snackbar)
        )
    }
}
