/*
 * One XP ranking row for Gson; JSON key nivel_nome fills nivelNome, and nivel defaults to 1.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class RankXp(
    val pos: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val xp: Int = 0,
    val nivel: Int = 1,
    @SerializedName("nivel_nome") val nivelNome: String? = null,
    val icone: String? = null,
    val eu: Boolean = false,
    val moldura: String? = null
)
