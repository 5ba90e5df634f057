/*
 * Wraps a list of matches with an ok flag, defaulting to false and empty.
 */
package com.prinovia.app.data

data class AdminPartidasResponse(
    val ok: Boolean = false,
    val partidas: List<AdminPartida> = emptyList()
)
