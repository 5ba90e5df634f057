/*
 * One achievement read with Gson; the JSON key criado_em fills criadoEm, and icone may be null.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ConquistaApp(
    val chave: String = "",
    val nome: String = "",
    val descricao: String = "",
    val icone: String? = null,
    @SerializedName("criado_em")
    val criadoEm: String? = null
)
