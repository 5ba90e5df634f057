package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

// ---------- Partidas ----------

data class Partida(
    val id: Int = 0,
    val mandante: Time = Time(),
    val visitante: Time = Time(),
    val data: String = "",
    @SerializedName("data_br") val dataBr: String = "",
    val fase: String = "",
    @SerializedName("fase_nome") val faseNome: String = "",
    val rodada: String? = null,
    val grupo: String? = null,
    val status: String = "",
    @SerializedName("ao_vivo") val aoVivo: Boolean = false,
    val minuto: String? = null,
    @SerializedName("gols_mandante") val golsMandante: Int? = null,
    @SerializedName("gols_visitante") val golsVisitante: Int? = null,
    @SerializedName("fecha_em") val fechaEm: Long = 0L,
    val aberto: Boolean = false,
    @SerializedName("meu_palpite") val meuPalpite: Palpite? = null,
    @SerializedName("meus_pontos") val meusPontos: Int? = null,
    @SerializedName("meu_goleador") val meuGoleador: String? = null,
    val gols: List<GolPartida> = emptyList()
)
