package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Mini-ranking. */
data class RankMini(
    val pos: Int = 0,
    @SerializedName("participante_id") val participanteId: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val pontos: Double = 0.0,
    @SerializedName("ao_vivo") val aoVivo: Int = 0,
    val eu: Boolean = false,
    val moldura: String? = null
)
