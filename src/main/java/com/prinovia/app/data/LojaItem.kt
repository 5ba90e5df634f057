/*
 * Store item where descricao and valor may be null, preco defaults to zero, and the tenho and
 * equipado flags default to false.
 */
package com.prinovia.app.data

data class LojaItem(
    val id: Int = 0,
    val tipo: String = "",
    val chave: String = "",
    val nome: String = "",
    val descricao: String? = null,
    val preco: Int = 0,
    val valor: String? = null,
    val tenho: Boolean = false,
    val equipado: Boolean = false
)
