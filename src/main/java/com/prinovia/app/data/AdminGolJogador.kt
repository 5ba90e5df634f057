/*
 * Jogador entry with nome, cod and lado, where only foto is nullable and defaults to null.
 */
package com.prinovia.app.data

data class AdminGolJogador(
    val nome: String = "",
    val cod : String = "",
    val lado: String = "mandante",
    val foto: String? = null,
)
