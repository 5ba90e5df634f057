/*
 * Holds one player row of the goal and assist rankings as Gson parses it, with the JSON key
 * selecao_nome mapped to selecaoNome.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class Artilheiro(
    val nome: String = "",
    val selecao: String? = null,
    @SerializedName("selecao_nome") val selecaoNome: String? = null,
    val bandeira: String = "",
    val gols: Int = 0,
    val assistencias: Int = 0
)
