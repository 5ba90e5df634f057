/*
 * Immutable record of lado and jogador text, a nullable minuto and assistente, and contra and
 * penalti flags that start false.
 */
package com.prinovia.app.data

data class GolPartida(
    val lado:      String  = "",
    val minuto:    String? = null,
    val jogador:   String  = "",
    val assistente:String? = null,
    val contra:    Boolean = false,
    val penalti:   Boolean = false
)
