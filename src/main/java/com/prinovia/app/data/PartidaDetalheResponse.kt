/*
 * Holds a match-detail reply: the match itself plus its goals, cards, narration, guesses and top
 * scorer, with snake_case JSON keys mapped through SerializedName.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PartidaDetalheResponse(
    val ok: Boolean = false,
    val partida: PartidaInfo = PartidaInfo(),
    val gols: List<GolPartida> = emptyList(),
    val cartoes: List<CartaoPartida> = emptyList(),
    val narracao: List<NarracaoItem> = emptyList(),
    val revelar: Boolean = false,
    @SerializedName("total_palpites") val totalPalpites: Int = 0,
    val participantes: List<PalpiteParticipante> = emptyList(),
    val artilheiro: ArtilheiroPartida = ArtilheiroPartida(),
    @SerializedName("youtube_url") val youtubeUrl: String = ""
)
