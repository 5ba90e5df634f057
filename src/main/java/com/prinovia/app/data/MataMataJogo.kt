/*
 * Describes one game between two Time sides, with nullable gm and gv that stay null when absent.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the snake_case keys fase_nome, data_br and ao_vivo into these camelCase properties.
 */
data class MataMataJogo(
    val fase: String = "",
    @SerializedName("fase_nome") val faseNome: String = "",
    @SerializedName("data_br") val dataBr: String = "",
    val status: String = "",
    @SerializedName("ao_vivo") val aoVivo: Boolean = false,
    val gm: Int? = null,
    val gv: Int? = null,
    val mandante: Time = Time(),
    val visitante: Time = Time()
)
