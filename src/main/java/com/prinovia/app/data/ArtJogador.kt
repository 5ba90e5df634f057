/*
 * Every field has a default, so Gson keeps the defaults for absent keys, and selecao_id maps to
 * selecaoId.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ArtJogador(
    val nome: String = "",
    @SerializedName("selecao_id") val selecaoId: Int = 0,
    val cod: String = "",
    val sel: String = "",
    val pos: String? = null,
    val foto: String? = null,
    val marcou: Boolean = false
)
