/*
 * Reply carrying ok, saldo and optional msg or erro; pikisRestante maps to pikis_restante and
 * defaults to 30.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PikisResponse(
    val ok: Boolean = false,
    val saldo: Int = 0,
    @SerializedName("pikis_restante") val pikisRestante: Int = 30,
    val msg: String? = null,
    val erro: String? = null,
)
