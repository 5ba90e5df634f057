/*
 * Holds one card entry: a player name, a side string and a card-type string.
 */
package com.prinovia.app.data

data class IaCartao(
    val jogador: String = "",
    val lado: String = "mandante",
    val tipo: String = "amarelo"
)
