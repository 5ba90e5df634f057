/*
 * Purchase result with an ok flag, saldo defaulting to zero, and an optional msg and erro.
 */
package com.prinovia.app.data

data class LojaCompraResponse(
    val ok: Boolean = false,
    val saldo: Int = 0,
    val msg: String? = null,
    val erro: String? = null
)
