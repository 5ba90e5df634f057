/*
 * Suspending save of a Pix key, name and city for one bolao, with the outcome reported through
 * msg.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun pixCardSalvarConfig(
    repo: com.prinovia.app.data.Repository,
    bolaoId: Int,
    chave: String,
    nome: String,
    cidade: String,
    msg: MutableState<String?>,
    scope: CoroutineScope,
    pix: MutableState<com.prinovia.app.data.PixInfo?>,
) {
    // Success sets a confirmation message and reloads pix in scope; failure only shows the error
    // message.
    repo.pixConfig(bolaoId, chave, nome, cidade).onSuccess {
        pixCardSetMsg(msg, "Chave Pix salva!")
        pixCardCarregar(scope, repo, bolaoId, pix)
    }.onFailure { pixCardSetMsg(msg, it.message) }
}
