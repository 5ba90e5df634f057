/*
 * Maps snake_case JSON keys such as taxa_acerto onto camelCase Int properties, plus one nullable
 * String.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Only melhorSelecao may be null; every numeric field defaults to 0 when the constructor receives
 * no value for it.
 */
data class IaEstat(
    @SerializedName("taxa_acerto") val taxaAcerto: Int = 0,
    @SerializedName("maior_sequencia") val maiorSequencia: Int = 0,
    @SerializedName("placares_exatos") val placaresExatos: Int = 0,
    @SerializedName("melhor_selecao") val melhorSelecao: String? = null,
    @SerializedName("prob_top10") val probTop10: Int = 0,
    @SerializedName("prob_campeao") val probCampeao: Int = 0
)
