/*
 * Participant header for a statement, with defaults for absent fields.
 */
package com.prinovia.app.data

data class ExtratoParticipante(
    val id: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val organizador: Boolean = false,
    val eu: Boolean = false,
)
