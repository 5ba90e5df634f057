/*
 * Describes one match: its ids, both teams, date, phase, status and live state. Every field has a
 * default, so a partially filled instance can always be built.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PartidaInfo(
    val id: Int = 0,
    @SerializedName("bolao_id") val bolaoId: Int = 0,
    @SerializedName("ref_evento") val refEvento: String = "",
    val mandante: Time = Time(),
    val visitante: Time = Time(),
    @SerializedName("data_br") val dataBr: String = "",
    @SerializedName("fase_nome") val faseNome: String = "",
    val status: String = "",
    @SerializedName("ao_vivo") val aoVivo: Boolean = false,
    val minuto: String? = null,
    @SerializedName("gols_mandante") val golsMandante: Int? = null,
    @SerializedName("gols_visitante") val golsVisitante: Int? = null
)
