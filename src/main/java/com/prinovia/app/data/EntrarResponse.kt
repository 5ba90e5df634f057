/*
 * Holds the reply to an entry request: an ok flag, an optional error text and an optional
 * BolaoResumo.
 */
package com.prinovia.app.data

data class EntrarResponse(
    val ok: Boolean = false,
    val erro: String? = null,
    val bolao: BolaoResumo? = null
)
