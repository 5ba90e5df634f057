package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Resposta com a lista de notificações e a contagem de não lidas. */
data class NotificacoesResponse(
    val ok: Boolean = false,
    @SerializedName("nao_lidas") val naoLidas: Int = 0,
    val notificacoes: List<Notificacao> = emptyList()
)
