/*
 * Admin config reply with season, sync and asset fields plus counts of jogos, usuarios and boloes.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class AdminConfigResponse(
    val ok: Boolean = false,
    val temporada: String = "",
    @SerializedName("ultima_sync")    val ultimaSync: String = "",
    @SerializedName("asset_ver")      val assetVer: String = "",
    @SerializedName("especiais_prazo") val especiaisPrazo: String = "",
    val jogos: Int = 0,
    val usuarios: Int = 0,
    val boloes: Int = 0,
)
