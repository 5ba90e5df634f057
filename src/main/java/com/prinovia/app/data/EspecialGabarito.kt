/*
 * Holds the reference answers for the special picks, read from snake_case JSON keys through Gson.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * It has the same pick fields as EspecialPalpite, without that class's pontos field.
 */
data class EspecialGabarito(
    @SerializedName("campeao_id") val campeaoId: Int? = null,
    @SerializedName("vice_id") val viceId: Int? = null,
    val artilheiro: String = "",
    @SerializedName("selecao_gols_id") val selecaoGolsId: Int? = null
)
