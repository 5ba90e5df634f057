/*
 * Profile reply carrying an ok flag (false by default), optional erro text and an optional
 * Usuario.
 */
package com.prinovia.app.data

data class PerfilResponse(
    val ok: Boolean = false,
    val erro: String? = null,
    val usuario: Usuario? = null,
)
