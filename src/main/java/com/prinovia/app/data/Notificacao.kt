package com.prinovia.app.data

/** Uma notificação do sino. `url` é opcional. */
data class Notificacao(
    val id: Int = 0,
    val titulo: String = "",
    val mensagem: String = "",
    val url: String? = null,
    val lida: Boolean = false,
    val data: String = ""
)
