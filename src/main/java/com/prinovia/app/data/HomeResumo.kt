/*
 * Summary block nested in HomeResponse and parsed by Gson.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * A missing nivel defaults to 1, and other numbers default to 0.
 */
data class HomeResumo(
    val nome: String        = "",
    val nivel: Int          = 1,
    @SerializedName("nivel_nome") val nivelNome: String = "",
    val xp: Int             = 0,
    val fzc: Int            = 0,
    val pendentes: Int      = 0
)
