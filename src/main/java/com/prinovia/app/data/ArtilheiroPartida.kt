/*
 * Carries the top-scorer pick state for one match: eligibility, whether picking is open, the
 * players on offer, the user's pick, points for a hit or miss, reopening status and cost, and the
 * user's balance.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON keeps its default, such as 3.0
 * points for a hit, -0.5 for a miss and a reopen cost of 10.
 */
data class ArtilheiroPartida(
    val elegivel: Boolean = false,
    val aberto: Boolean = false,
    @SerializedName("pontos_acerto") val pontosAcerto: Double = 3.0,
    @SerializedName("pontos_erro") val pontosErro: Double = -0.5,
    val jogadores: List<ArtJogador> = emptyList(),
    val meu: ArtMeu? = null,
    val reaberto: Boolean = false,
    @SerializedName("reabertura_expira") val reaberturaExpira: Long = 0,
    @SerializedName("pode_reabrir") val podeReabrir: Boolean = false,
    @SerializedName("custo_reabrir") val custoReabrir: Int = 10,
    @SerializedName("meu_saldo") val meuSaldo: Int = 0
)
