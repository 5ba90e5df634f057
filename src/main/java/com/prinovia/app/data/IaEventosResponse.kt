/*
 * Response carrying an ok flag, optional erro text, a placar string, total_gols, and lists of
 * IaGol and IaCartao entries.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class IaEventosResponse(
    val ok: Boolean = false,
    val erro: String? = null,
    val placar: String = "",
    @SerializedName("total_gols") val totalGols: Int = 0,
    val bate: Boolean = false,
    val gols: List<IaGol> = emptyList(),
    val cartoes: List<IaCartao> = emptyList()
)
