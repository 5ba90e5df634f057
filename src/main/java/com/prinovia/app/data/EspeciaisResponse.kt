package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

// ---------- Palpites Especiais ----------

data class EspeciaisResponse(
    val ok: Boolean = false,
    val fechado: Boolean = false,
    @SerializedName("deadline_br") val deadlineBr: String? = null,
    val pontos: EspecialPontos = EspecialPontos(),
    val selecoes: List<SelecaoLite> = emptyList(),
    val jogadores: List<JogadorLite> = emptyList(),
    val palpite: EspecialPalpite? = null,
    val gabarito: EspecialGabarito? = null
)
