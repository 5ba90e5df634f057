/*
 * Click action that starts downloading and installing an app update, driving a Compose downloading
 * flag and integer progress value.
 */
package com.prinovia.app.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Updater
import com.prinovia.app.data.VersaoApp

private class BaixarAtualizacao(
    private val v: VersaoApp,
    private val context: Context,
    private val baixando: MutableState<Boolean>,
    private val progresso: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        val url = v.url
        // A null or blank URL returns before any state changes.
        if (url == null || url.isBlank()) return
        baixando.value = true
        progresso.intValue = 0
        // The flag clears when progress reaches exactly 100 or when the second callback runs.
        Updater.baixarEInstalar(context, url, { progresso.intValue = it; if (it == 100) baixando.value = false }, { baixando.value = false })
    }
}
