/*
 * Bundles the ok flag, XP total, a NivelProgresso, earned and todas_conquistas ConquistaApp lists,
 * plus XpHist history entries.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class XpResponse(
    val ok: Boolean = false,
    val xp: Int = 0,
    val nivel: NivelProgresso = NivelProgresso(),
    val conquistas: List<ConquistaApp> = emptyList(),
    @SerializedName("todas_conquistas") val todasConquistas: List<ConquistaApp> = emptyList(),
    val historico: List<XpHist> = emptyList()
)
