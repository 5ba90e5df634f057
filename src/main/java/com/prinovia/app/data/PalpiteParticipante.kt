/*
 * Holds one participant's prediction row as Gson reads it: the score guess, points and exact-hit
 * flag, plus a goalscorer pick with its own hidden flag and fractional points.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PalpiteParticipante(
    val nome: String = "",
    val foto: String = "",
    val eu: Boolean = false,
    val palpite: String? = null,
    val oculto: Boolean = false,
    val pontos: Int? = null,
    val exato: Boolean = false,
    val goleador: String? = null,
    @SerializedName("goleador_oculto") val goleadorOculto: Boolean = false,
    @SerializedName("goleador_pontos") val goleadorPontos: Double? = null
)
