/*
 * No defaults, so all three fields must be given; idEvento maps to id_evento.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class IaAplicarRequest(
    @SerializedName("id_evento") val idEvento: String,
    val gols: List<IaGol>,
    val cartoes: List<IaCartao>
)
