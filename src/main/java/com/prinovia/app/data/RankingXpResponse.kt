/*
 * XP ranking reply: an ok flag plus RankXp rows, empty by default.
 */
package com.prinovia.app.data

data class RankingXpResponse(
    val ok: Boolean = false,
    val ranking: List<RankXp> = emptyList()
)
