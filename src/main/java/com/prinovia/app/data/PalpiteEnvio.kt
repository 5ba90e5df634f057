package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Item de palpite enviado ao servidor. */
data class PalpiteEnvio(
    @SerializedName("partida_id") val partidaId: Int,
    val m: Int,
    val v: Int
)
