/*
 * Parsed by Gson into three prob_* integers, an IaPlacar and three strings, each keeping its
 * default when its key is absent.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class IaAnalise(
    @SerializedName("prob_mandante")  val probMandante: Int   = 0,
    @SerializedName("prob_empate")    val probEmpate: Int     = 0,
    @SerializedName("prob_visitante") val probVisitante: Int  = 0,
    val placar: IaPlacar = IaPlacar(),
    val risco: String      = "",
    val comentario: String = "",
    val fonte: String      = ""
)
