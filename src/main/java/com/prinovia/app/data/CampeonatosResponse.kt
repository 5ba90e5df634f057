/*
 * Reply wrapper holding an ok flag and championships, empty by default.
 */
package com.prinovia.app.data

data class CampeonatosResponse(
    val ok: Boolean = false,
    val campeonatos: List<Campeonato> = emptyList()
)
