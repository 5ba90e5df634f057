package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * jogador (null when the pick is removed) and selecaoId may be null, and Gson drops null fields unless serializeNulls is enabled.
 */
data class ArtilheiroRequest(
    @SerializedName("partida_id") val partidaId: Int,
    val jogador: String?,
    @SerializedName("selecao_id") val selecaoId: Int?
)
