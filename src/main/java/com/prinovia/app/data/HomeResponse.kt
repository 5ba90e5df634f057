/*
 * Top-level home payload Gson builds, nesting a HomeResumo and lists of HomePalpitar, HomeAoVivo
 * and HomeBolao.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Absent lists stay empty, not null.
 */
data class HomeResponse(
    val ok: Boolean                         = false,
    val resumo: HomeResumo                  = HomeResumo(),
    val palpitar: List<HomePalpitar>        = emptyList(),
    @SerializedName("ao_vivo")
    val aoVivo: List<HomeAoVivo>            = emptyList(),
    val boloes: List<HomeBolao>             = emptyList()
)
