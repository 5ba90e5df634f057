/*
 * Chat reply with an ok flag and messages, empty by default.
 */
package com.prinovia.app.data

data class ChatResponse(
    val ok: Boolean = false,
    val mensagens: List<ChatMensagem> = emptyList()
)
