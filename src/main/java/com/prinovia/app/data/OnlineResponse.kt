package com.prinovia.app.data

/**
 * Lista de participantes com flag `online` e `eu`.
 */
data class OnlineResponse(
    val ok: Boolean = false,
    val participantes: List<OnlineParticipante> = emptyList(),
    val online: Int = 0  // contagem de quantos estão online
)
