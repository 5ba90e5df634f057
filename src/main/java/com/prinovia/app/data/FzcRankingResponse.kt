package com.prinovia.app.data

// ── FZC⚽️Rico ranking ──
data class FzcRankingResponse(
    val ok: Boolean = false,
    val ranking: List<FzcRicoItem> = emptyList()
)
