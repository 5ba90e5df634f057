/*
 * Holds one user search hit: numeric id, name, username and photo string.
 */
package com.prinovia.app.data

data class UsuarioBusca(
    val id: Int = 0,
    val nome: String = "",
    val username: String = "",
    val foto: String = ""
)
