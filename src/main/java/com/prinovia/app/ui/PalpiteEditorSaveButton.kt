package com.prinovia.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.Partida
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

/** Botão de salvar — usa os mesmos estados do editor (inclui artilheiro sel id). */
internal class PalpiteEditorSaveButton(
    private val salvando: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val bolaoId: Int,
    private val partida: Partida,
    private val onSaved: () -> Unit,
    private val onDismiss: () -> Unit,
    private val snackbar: SnackbarHostState,
    private val m: MutableIntState,
    private val v: MutableIntState,
    private val detalhe: MutableState<PartidaDetalheResponse?>,
    private val artNome: MutableState<String?>,
    private val artSelId: MutableState<Int?>
) {
    /**
     * Called as a composable, so it recomposes when salvando changes and the button's enabled
     * state follows it.
     */
    @Composable
    operator fun invoke() {
        // Disabled while salvando is true, so a repeat tap can't start a second save until the
        // flag clears. The click passes the state holders, not their values, so the save reads the
        // current m, v and scorer selection.
        Button(
            onClick = {
                savePalpite(scope, salvando, repo, bolaoId, partida, onSaved, onDismiss, snackbar, m, v, detalhe, artNome, artSelId)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(50.dp),
            enabled = !salvando.value
        ) { SaveButtonLabel(salvando) }
    }
}
