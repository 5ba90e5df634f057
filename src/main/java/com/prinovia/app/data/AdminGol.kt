/*
 * Admin gol entry with id, jogador, lado and contra and manual flags, where lado defaults to
 * mandante.
 */
package com.prinovia.app.data

data class AdminGol(
    val id: Int = 0,
    val jogador: String = "",
    val lado: String = "mandante",
    val contra: Boolean = false,
    val manual: Boolean = false,
)
