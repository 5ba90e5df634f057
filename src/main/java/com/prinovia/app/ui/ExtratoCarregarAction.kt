package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.ExtratoResponse
import com.prinovia.app.data.Repository

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps carregar in a lambda for click handlers; each call reloads using the captured arguments.
 */
private fun ExtratoCarregarAction(
    scope: CoroutineScope,
    erro: MutableState<String?>,
    data: MutableState<ExtratoResponse?>,
    repo: Repository,
    bolaoId: Int,
    participanteId: Int
): () -> Unit = {
    carregar(scope, erro, data, repo, bolaoId, participanteId)
}
