/*
 * Carries a list of matches with a progress value, an ended flag and a numeric now value.
 */
package com.prinovia.app.data

data class PartidasResponse(
    val ok: Boolean = false,
    val now: Long = 0L,
    val encerrado: Boolean = false,
    val progresso: Progresso = Progresso(),
    val partidas: List<Partida> = emptyList()
)
