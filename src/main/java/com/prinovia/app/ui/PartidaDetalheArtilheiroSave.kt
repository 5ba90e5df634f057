/*
 * Saves a top-scorer pick through the repository in a coroutine, then reloads the match detail
 * into the shared detalhe state. The shared salvandoArt flag is raised before the launch and
 * lowered on both the success and failure paths.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.PartidaInfo
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PartidaDetalheArtilheiroSave (
    private val scope: CoroutineScope,
    private val salvandoArt: MutableState<Boolean>,
    private val repo: Repository,
    private val p: PartidaInfo,
    private val partidaId: Int,
    private val snackbar: SnackbarHostState,
    private val detalhe: MutableState<PartidaDetalheResponse?>,
    ) {


    fun onSave(nome: String, timeId: Int?) {
        salvandoArt.value = true
        scope.launch {
            repo.salvarArtilheiro(p.bolaoId, p.id, nome, timeId).onSuccess {
                // If the reload fails, detalhe keeps its old value and no message reports it.
                repo.partida(partidaId).onSuccess { detalhe.value = it }
                // The flag is cleared before showSnackbar, which suspends until the snackbar is
                // dismissed, so the saving state ends while the message is still shown.
                salvandoArt.value = false
                snackbar.showSnackbar(
                    if (nome.isBlank()) "Palpite removido."
                    else "Artilheiro escolhido: $nome"
                )
            }.onFailure {
                salvandoArt.value = false
                snackbar.showSnackbar("Não foi possível salvar (palpite encerrado?).")
            }
        }
    }


}
