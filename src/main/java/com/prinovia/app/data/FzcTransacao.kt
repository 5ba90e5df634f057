/*
 * Immutable record holding an Int valor, the text fields motivo and data, and a nullable
 * descricao, each with a default.
 */
package com.prinovia.app.data

data class FzcTransacao(
    val valor:     Int     = 0,
    val motivo:    String  = "",
    val descricao: String? = null,
    val data:      String  = ""
)
