/*
 * Request fields for creating a league; valor may be null and liga defaults to copa.
 */
package com.prinovia.app.data

data class CriarLigaRequest(
    val nome: String,
    val tipo: String,
    val modalidade: Int,
    val valor: String? = null,
    val descricao: String = "",
    val liga: String = "copa"
)
