/*
 * Carries a performance analysis mapped by Gson, with annotations linking snake_case JSON keys to
 * camelCase properties.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Only melhorSelecao is nullable, and mediaPontos is a Double while the other numbers are Int, all
 * defaulting to zero.
 */
data class AnaliseDesempenho(
    val perfil: String = "",
    @SerializedName("taxa_acerto") val taxaAcerto: Int = 0,
    @SerializedName("taxa_exato") val taxaExato: Int = 0,
    @SerializedName("media_pontos") val mediaPontos: Double = 0.0,
    @SerializedName("maior_sequencia") val maiorSequencia: Int = 0,
    @SerializedName("melhor_selecao") val melhorSelecao: String? = null,
    @SerializedName("prob_top10") val probTop10: Int = 0,
    @SerializedName("prob_campeao") val probCampeao: Int = 0,
    val tendencia: String = "",
    val narrativa: String = ""
)
