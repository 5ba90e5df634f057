/*
 * Wallet reply read through Gson, with totals, a streak, the pikis allowance and the transaction
 * history.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * The pikis_limite and pikis_restante keys map to camelCase fields, and each defaults to 30.
 */
data class CarteiraResponse(
    val ok: Boolean = false,
    val saldo: Int = 0,
    val ganho: Int = 0,
    val gasto: Int = 0,
    val streak: Int = 0,
    @SerializedName("pikis_limite") val pikisLimite: Int = 30,
    @SerializedName("pikis_restante") val pikisRestante: Int = 30,
    val extrato: List<FzcTransacao> = emptyList()
)
