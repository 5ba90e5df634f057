/*
 * Holds evento, texto and data strings plus an icone that, unlike in NarracaoItem, may be null.
 */
package com.prinovia.app.data

data class Narracao(
    val evento: String = "",
    val texto: String = "",
    val icone: String? = null,
    val data: String = ""
)
