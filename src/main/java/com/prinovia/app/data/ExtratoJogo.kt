/*
 * Holds one match row of a participant's statement as parsed by Gson, which maps the snake_case
 * JSON keys through SerializedName and reuses Palpite for both the actual result and the guess.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are absent keep these values; palpite alone
 * stays null when no guess exists.
 */
data class ExtratoJogo(
    @SerializedName("partida_id") val partidaId: Int = 0,
    @SerializedName("fase_nome") val faseNome: String = "",
    val rodada: String? = null,
    @SerializedName("data_br") val dataBr: String = "",
    val mandante: Time = Time(),
    val visitante: Time = Time(),
    val resultado: Palpite = Palpite(),
    val palpite: Palpite? = null,      // null = sem palpite
    val pontos: Int = 0,
    @SerializedName("pontos_total") val pontosTotal: Double = 0.0,
    @SerializedName("pontos_placar") val pontosPlacar: Int = 0,
    @SerializedName("pontos_goleador") val pontosGoleador: Double = 0.0,
    val goleador: String? = null,
    val exato: Boolean = false,
    val detalhe: String = "",
)
