/*
 * Describes one goal by player name, side string and a contra flag.
 */
package com.prinovia.app.data

data class IaGol(
    val jogador: String = "",
    val lado: String = "mandante",
    val contra: Boolean = false
)
