/*
 * Login result with an ok flag, plus a nullable erro, token and usuario.
 */
package com.prinovia.app.data

data class LoginResponse(
    val ok: Boolean = false,
    val erro: String? = null,
    val token: String? = null,
    val usuario: Usuario? = null
)
