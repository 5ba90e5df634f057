/*
 * Sends one set of special picks, and Gson writes the ID fields under snake_case keys.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must pass every pick and use null for an unset one.
 */
data class EspeciaisRequest(
    @SerializedName("campeao_id") val campeaoId: Int?,
    @SerializedName("vice_id") val viceId: Int?,
    val artilheiro: String?,
    @SerializedName("selecao_gols_id") val selecaoGolsId: Int?
)
