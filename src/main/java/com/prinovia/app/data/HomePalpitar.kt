/*
 * Models one item of HomeResponse.palpitar, filled by Gson from JSON whose snake_case keys map
 * through SerializedName.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep their defaults: zero, empty text or Time().
 */
data class HomePalpitar(
    @SerializedName("bolao_id")    val bolaoId: Int     = 0,
    val bolao: String                                   = "",
    @SerializedName("partida_id")  val partidaId: Int   = 0,
    val mandante: Time                                  = Time(),
    val visitante: Time                                 = Time(),
    @SerializedName("data_br")     val dataBr: String   = "",
    @SerializedName("fecha_em")    val fechaEm: Long    = 0L
)
