package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/** Progresso de XP / nível. */
data class NivelProgresso(
    val nivel: Int = 1,
    val nome: String = "",
    val icone: String? = null,
    val xp: Int = 0,
    @SerializedName("xp_proximo") val xpProximo: Int? = null,
    val falta: Int = 0,
    val progresso: Int = 0,
    @SerializedName("proximo_nome") val proximoNome: String? = null
)
