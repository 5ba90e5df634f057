package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Partida com o id_evento. */
data class AdminPartida(
    @SerializedName("id_evento") val idEvento: String = "",
    val mandante: Time = Time(),
    val visitante: Time = Time(),
    @SerializedName("data_br") val dataBr: String = "",
    val status: String = "",
    @SerializedName("gols_mandante") val golsMandante: Int? = null,
    @SerializedName("gols_visitante") val golsVisitante: Int? = null
)
