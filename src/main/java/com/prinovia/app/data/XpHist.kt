/*
 * Records one XP history entry: action, XP gained and the criado_em text.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class XpHist(
    val acao: String = "",
    val xp: Int = 0,
    @SerializedName("criado_em") val criadoEm: String = ""
)
