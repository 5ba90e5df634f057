/*
 * Holds three Double amounts, each defaulting to 0.0 when not supplied.
 */
package com.prinovia.app.data

data class ExtratoResumo(
    val placar: Double = 0.0,
    val goleador: Double = 0.0,
    val bonus: Double = 0.0
)
