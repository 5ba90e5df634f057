package com.prinovia.app.data

/** Cartão recebido numa partida; tipo padrão: "amarelo" */
data class CartaoPartida(
    val lado: String = "",
    val minuto: String? = null,
    val jogador: String = "",
    val tipo: String = "amarelo"
)
