package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun pixCardPaguei(
    repo: com.prinovia.app.data.Repository,
    bolaoId: Int,
    msg: MutableState<String?>,
    scope: CoroutineScope,
    pix: MutableState<com.prinovia.app.data.PixInfo?>,
) {
    // On failure the error is shown in msg and pix is not reloaded.
    repo.pixPaguei(bolaoId).onSuccess {
        pixCardSetMsg(msg, "Avisamos o organizador! Aguarde a confirmação.")
        pixCardCarregar(scope, repo, bolaoId, pix)
    }.onFailure { pixCardSetMsg(msg, it.message) }
}
