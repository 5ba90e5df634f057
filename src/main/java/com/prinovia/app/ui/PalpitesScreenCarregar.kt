package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.Partida
import kotlinx.coroutines.CoroutineScope

/**
 * Zero-argument callback that reruns palpitesScreenCarregar with the captured scope, bolaoId and
 * state holders; every call reuses the same objects.
 */
internal class PalpitesScreenCarregar(
    private val scope: CoroutineScope,
    private val erro: MutableState<String?>,
    private val repo: com.prinovia.app.data.Repository,
    private val bolaoId: Int,
    private val partidas: MutableState<List<Partida>>,
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val abaInicializada: MutableState<Boolean>,
    private val abaSel: MutableState<String>,
) : (() -> Unit), kotlin.jvm.internal.Lambda<kotlin.Unit>(0) {
    override fun invoke() {
        palpitesScreenCarregar(scope, erro, repo, bolaoId, partidas, edits, abaInicializada, abaSel)
    }
}
