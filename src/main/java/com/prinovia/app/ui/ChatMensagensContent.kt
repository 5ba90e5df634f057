/*
 * Turns the current message list into LazyColumn items, each drawn by Balao.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.ChatMensagem

private class ChatMensagensContent(private val mensagens: MutableState<List<ChatMensagem>>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Keying by id ties each item to its message across refreshes; duplicate ids make
        // LazyColumn throw.
        lazyColumn.items(mensagens.value, key = { it.id }) { msg -> Balao(msg) }
    }
}
