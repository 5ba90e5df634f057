/*
 * Request body holding only a name, required and with no default.
 */
package com.prinovia.app.data

data class PerfilRequest(
    val nome: String
)
