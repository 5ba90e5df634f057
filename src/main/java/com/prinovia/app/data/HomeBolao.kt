/*
 * Immutable record of an id, nome, Int pos, Double pontos, Int total and a fixado flag that starts
 * false.
 */
package com.prinovia.app.data

data class HomeBolao(
    val id:      Int     = 0,
    val nome:    String  = "",
    val pos:     Int     = 0,
    val pontos:  Double  = 0.0,
    val total:   Int     = 0,
    val fixado:  Boolean = false
)
