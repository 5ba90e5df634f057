/*
 * Reply carrying expira, saldo and segundos; segundos defaults to 60, erro stays optional.
 */
package com.prinovia.app.data

data class ReabrirResponse(
    val ok: Boolean = false,
    val expira: Long = 0,
    val saldo: Int = 0,
    val segundos: Int = 60,
    val erro: String? = null
)
