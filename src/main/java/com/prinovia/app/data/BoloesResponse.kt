package com.prinovia.app.data

// ===== Bolões =====
data class BoloesResponse(val ok: Boolean = false, val boloes: List<BolaoResumo> = emptyList())
