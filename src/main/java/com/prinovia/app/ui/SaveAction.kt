/*
 * Saves one match prediction and, when allowed, the scorer pick, then closes the dialog or reports
 * an error. A call sets the shared saving flag and, in a coroutine, sends the current home and
 * away scores as a single-item list. It then may save the scorer from the name and id states,
 * clears the flag and acts on both results.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.PalpiteEnvio
import com.prinovia.app.data.Partida
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** `onClick` do botão Atualizar — salva palpite e (se elegível/aberto) o artilheiro. */
internal class SaveAction(
    private val scope: CoroutineScope,
    private val salvando: MutableState<Boolean>,
    private val repo: Repository,
    private val bolaoId: Int,
    private val partida: Partida,
    private val onSaved: () -> Unit,
    private val onDismiss: () -> Unit,
    private val snackbar: SnackbarHostState,
    private val homeScore: MutableIntState,
    private val awayScore: MutableIntState,
    private val detalhe: MutableState<PartidaDetalheResponse?>,
    private val artNome: MutableState<String>,
    private val artSelId: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // Set before launching, so the label switches to its saving text at once.
        salvando.value = true
        scope.launch {
            // The prediction is saved first, and the scorer save still runs even if this one
            // failed.
            val res = repo.salvarPalpites(
                bolaoId,
                listOf(
                    PalpiteEnvio(
                        partida.id,
                        homeScore.intValue,
                        awayScore.intValue,
                    ),
                ),
            )
            // Artilheiro só quando a partida é elegível e o palpite ainda está aberto.
            val art = detalhe.value?.artilheiro
            // A missing detail, an ineligible match or a closed pick skips the call, leaving
            // artRes null, which counts as success below.
            val artRes = if (art != null && art.elegivel && art.aberto) {
                repo.salvarArtilheiro(
                    bolaoId,
                    partida.id,
                    artNome.value,
                    artSelId.value,
                )
            } else null
            // Cleared on both outcomes and before the snackbar, because showSnackbar suspends
            // until it is dismissed.
            salvando.value = false
            // onSaved runs before onDismiss. If either save fails the dialog stays open and a
            // snackbar is shown.
            if (res.isSuccess && artRes?.isFailure != true) {
                onSaved()
                onDismiss()
            } else {
                snackbar.showSnackbar("Não foi possível salvar.")
            }
        }
    }
}
