/*
 * Same fields as Narracao, but icone is non-null and defaults to a microphone emoji.
 */
package com.prinovia.app.data

data class NarracaoItem(
    val evento: String = "",
    val texto: String = "",
    val icone: String = "🎙️",
    val data: String = ""
)
