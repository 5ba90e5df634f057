package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Item do ranking do bolão. */
data class RankLinha(
    val pos: Int = 0,
    @SerializedName("participante_id") val participanteId: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val pontos: Double = 0.0,
    val acertos: Int = 0,
    @SerializedName("placares_exatos") val placaresExatos: Int = 0,
    @SerializedName("ao_vivo") val aoVivo: Int = 0,
    val pagamento: String? = null,
    val eu: Boolean = false,
    val moldura: String? = null,
    val emoji: String? = null,
    val escudo: String? = null
)
