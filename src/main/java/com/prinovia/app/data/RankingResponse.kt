/*
 * Ranking reply bundling rows, rodadas and fases; each list defaults to empty.
 */
package com.prinovia.app.data

data class RankingResponse(
    val ok: Boolean = false,
    val ranking: List<RankLinha> = emptyList(),
    val rodadas: List<String> = emptyList(),
    val fases: List<FaseRank> = emptyList(),
    val tipo: String = ""
)
