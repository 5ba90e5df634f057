/*
 * Holds one saved set of special picks along with its pontos total, read from snake_case keys
 * through Gson.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * It has the same pick fields as EspeciaisRequest, but here artilheiro is non-null and every field
 * has a default.
 */
data class EspecialPalpite(
    @SerializedName("campeao_id") val campeaoId: Int? = null,
    @SerializedName("vice_id") val viceId: Int? = null,
    val artilheiro: String = "",
    @SerializedName("selecao_gols_id") val selecaoGolsId: Int? = null,
    val pontos: Int = 0
)
