/*
 * One entry in the ranking list of FzcRankingResponse, where moldura, emoji and escudo may be null
 * and other fields default to zero, empty or false.
 */
package com.prinovia.app.data

data class FzcRicoItem(
    val pos: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val saldo: Int = 0,
    val eu: Boolean = false,
    val moldura: String? = null,
    val emoji: String? = null,
    val escudo: String? = null
)
