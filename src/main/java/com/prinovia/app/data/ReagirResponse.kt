/*
 * Reply with an ok flag and integer reacoes, defaulting to false and 0.
 */
package com.prinovia.app.data

data class ReagirResponse(
    val ok: Boolean = false,
    val reacoes: Int = 0
)
