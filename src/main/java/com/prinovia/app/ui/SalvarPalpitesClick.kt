/*
 * Click handler that checks and saves the bonus picks held in shared states, then reloads them
 * from the server. It stops when champion and runner-up are the same team, and it keeps the saving
 * flag set while the request runs. On success it calls carregar so the fields and dataState show
 * what the server stored. On failure it only clears the flag and shows a deadline hint.
 */
package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.EspeciaisResponse
import com.prinovia.app.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SalvarPalpitesClick(
  private val scope: CoroutineScope,
  private val campeaoState: MutableState<Int?>,
  private val viceState: MutableState<Int?>,
  private val snackbar: SnackbarHostState,
  private val salvandoState: MutableState<Boolean>,
  private val repo: Repository,
  private val bolaoId: Int,
  private val artilState: MutableState<String>,
  private val selGolsState: MutableState<Int?>,
  private val erroState: MutableState<String?>,
  private val dataState: MutableState<EspeciaisResponse?>,
) : () -> Unit {
  override fun invoke() {
    val c = campeaoState.value
    val v = viceState.value
    // Champion and runner-up must be different teams
    if (c != null && v != null && c == v) {
      // The snackbar call suspends, so it runs in a coroutine. The early return leaves the saving
      // flag untouched.
      scope.launch { avisarCampeaoIgualVice(snackbar) }
      return
    }
    salvandoState.value = true
    scope.launch {
      // A blank top-scorer name is sent as null.
      val a = artilState.value.ifBlank { null }
      val r = repo.salvarEspeciais(bolaoId, campeaoState.value, viceState.value, a, selGolsState.value)
      r.onSuccess {
        salvandoState.value = false
        snackbar.showSnackbar("Palpites bônus salvos!")
        // The reload runs on the same scope and overwrites all four fields with the server copy.
        carregar(scope, erroState, repo, bolaoId, dataState, campeaoState, viceState, selGolsState, artilState)
      }
      r.onFailure {
        salvandoState.value = false
        snackbar.showSnackbar("Falha ao salvar. Verifique o prazo.")
      }
    }
  }
}

internal suspend fun avisarCampeaoIgualVice(snackbar: SnackbarHostState) {
  snackbar.showSnackbar("Campeão e vice precisam ser seleções diferentes.")
}

/** Recarrega os palpites bônus do bolão e põe nos campos o que o servidor guardou. */
internal fun carregar(
  scope: CoroutineScope,
  erroState: MutableState<String?>,
  repo: Repository,
  bolaoId: Int,
  dataState: MutableState<EspeciaisResponse?>,
  campeaoState: MutableState<Int?>,
  viceState: MutableState<Int?>,
  selGolsState: MutableState<Int?>,
  artilState: MutableState<String>,
) {
  // Clears any earlier error before the request. On failure, dataState and the fields keep their
  // old values.
  erroState.value = null
  scope.launch {
    repo.especiais(bolaoId).onSuccess { r ->
      dataState.value = r
      campeaoState.value = r.palpite?.campeaoId
      viceState.value = r.palpite?.viceId
      selGolsState.value = r.palpite?.selecaoGolsId
      // A missing palpite gives null ids and an empty scorer, which clears the fields.
      artilState.value = r.palpite?.artilheiro ?: ""
    }.onFailure { erroState.value = "Não foi possível carregar os palpites bônus." }
  }
}
