/*
 * Holds a Gson-mapped reply listing goals, players and the codes of both sides.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults give empty values when keys are absent.
 */
data class AdminGolsResponse(
    val ok: Boolean = false,
    val gols: List<AdminGol> = emptyList(),
    val jogadores: List<AdminGolJogador> = emptyList(),
    @SerializedName("mandante_cod") val mandanteCod: String = "",
    @SerializedName("visitante_cod") val visitanteCod: String = ""
)
