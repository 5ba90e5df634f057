/*
 * Wraps an ok flag and a list of Narracao, defaulting to false and an empty list.
 */
package com.prinovia.app.data

data class NarracoesResponse(
    val ok: Boolean = false,
    val narracoes: List<Narracao> = emptyList()
)
