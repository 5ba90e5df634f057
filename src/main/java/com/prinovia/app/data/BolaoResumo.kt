/*
 * Summarises one bolão as a JSON-mapped record, used both in the bolão list response and inside
 * the detail response.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class BolaoResumo(
    val id: Int = 0,
    val nome: String = "",
    val codigo: String = "",
    val descricao: String = "",
    val tipo: String = "",
    val status: String = "",
    val liga: String = "copa",
    val imagem: String = "",
    val participantes: Int = 0,
    @SerializedName("modalidade_nome") val modalidadeNome: String = "",
    @SerializedName("sou_organizador") val souOrganizador: Boolean = false
)
