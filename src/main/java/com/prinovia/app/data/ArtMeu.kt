/*
 * Gson record where selecao_id stays null when absent and pontos defaults to 0.0.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ArtMeu(
    val jogador: String = "",
    @SerializedName("selecao_id") val selecaoId: Int? = null,
    val pontos: Double = 0.0
)
