/*
 * Wraps a success flag and the matching users, defaulting to an empty list.
 */
package com.prinovia.app.data

data class UsuariosBuscaResponse(
    val ok: Boolean = false,
    val usuarios: List<UsuarioBusca> = emptyList()
)
