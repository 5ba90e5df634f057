/*
 * Describes one feed entry, with Gson mapping the JSON key minha_reacao onto minhaReacao while
 * other keys match property names.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Only icone, autor, foto and minhaReacao may be null, and the counts default to zero.
 */
data class FeedItem(
    val id: Int = 0,
    val tipo: String = "",
    val texto: String = "",
    val icone: String? = null,
    val autor: String? = null,
    val foto: String? = null,
    val data: String = "",
    val reacoes: Int = 0,
    @SerializedName("minha_reacao") val minhaReacao: String? = null,
    val comentarios: Int = 0
)
