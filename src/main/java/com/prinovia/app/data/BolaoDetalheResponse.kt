/*
 * Models the JSON detail of one bolão: its summary, the user's position and points, match counts,
 * live, upcoming and past match lists, and a ranking.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class BolaoDetalheResponse(
    val ok: Boolean = false,
    val bolao: BolaoResumo? = null,
    @SerializedName("minha_pos") val minhaPos: Int = 0,
    @SerializedName("meus_pontos") val meusPontos: Double = 0.0,
    @SerializedName("jogos_total") val jogosTotal: Int = 0,
    @SerializedName("jogos_encerrados") val jogosEncerrados: Int = 0,
    @SerializedName("ao_vivo") val aoVivo: List<Partida> = emptyList(),
    val proximos: List<Partida> = emptyList(),
    val anteriores: List<Partida> = emptyList(),
    val ranking: List<RankMini> = emptyList()
)
