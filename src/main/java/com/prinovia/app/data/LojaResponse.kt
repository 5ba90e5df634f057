/*
 * Carries the ok flag, saldo, a list of LojaItem and the equipados string map, defaulting to
 * false, zero or empty.
 */
package com.prinovia.app.data

data class LojaResponse(
    val ok: Boolean = false,
    val saldo: Int = 0,
    val itens: List<LojaItem> = emptyList(),
    val equipados: Map<String, String> = emptyMap()
)
