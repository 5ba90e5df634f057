/*
 * Top-level statement reply combining the participant, ranking totals, optional performance
 * analysis, summary, bonus items and per-match ExtratoJogo rows.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Lists default to empty and analise to null, so jogos and bonusItens can be iterated without null
 * checks.
 */
data class ExtratoResponse(
    val ok: Boolean = false,
    val participante: ExtratoParticipante = ExtratoParticipante(),
    val posicao: Int = 0,
    val total: Double = 0.0,
    val acertos: Int = 0,
    @SerializedName("placares_exatos") val placaresExatos: Int = 0,
    @SerializedName("sem_palpite") val semPalpite: Int = 0,
    val analise: AnaliseDesempenho? = null,
    val resumo: ExtratoResumo = ExtratoResumo(),
    @SerializedName("bonus_itens") val bonusItens: List<BonusItem> = emptyList(),
    val jogos: List<ExtratoJogo> = emptyList(),
)
