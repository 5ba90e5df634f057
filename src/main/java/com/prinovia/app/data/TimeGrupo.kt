package com.prinovia.app.data

/** Linha da tabela de classificação de um grupo. */
data class TimeGrupo(
    val cod: String = "",
    val nome: String = "",
    val bandeira: String = "",
    val grupo: String? = null,
    val J: Int = 0,
    val V: Int = 0,
    val E: Int = 0,
    val D: Int = 0,
    val GP: Int = 0,
    val GC: Int = 0,
    val SG: Int = 0,
    val P: Int = 0,
    val zona: String? = null
)
