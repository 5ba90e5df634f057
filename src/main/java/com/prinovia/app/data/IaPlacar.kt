/*
 * Score pair holding mandante and visitante counts, both defaulting to zero.
 */
package com.prinovia.app.data

data class IaPlacar(
    val mandante: Int = 0,
    val visitante: Int = 0
)
