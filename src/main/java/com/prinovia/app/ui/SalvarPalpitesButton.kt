package com.prinovia.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.Partida
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared screen state and hands the same state objects to salvar, so its updates show up
 * in the caller's UI.
 */
private class SalvarPalpitesButton(
    private val salvando: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val partidas: MutableState<List<Partida>>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val snackbar: SnackbarHostState,
    private val erro: MutableState<String>,
    private val abaInicializada: MutableState<Boolean>,
    private val abaSel: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Button(
            { salvar(scope, salvando, partidas, edits, repo, bolaoId, snackbar, erro, abaInicializada, abaSel) },
            Modifier.fillMaxWidth().padding(16.dp).height(50.dp),
            enabled = !salvando.value
        ) {
            // The spinner replaces the label while saving. At 22dp with a 2dp stroke it fits
            // inside the 50dp-high button.
            if (salvando.value) CircularProgressIndicator(Modifier.size(22.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
            else Text("Salvar palpites", fontWeight = FontWeight.Bold)
        }
    }
}
