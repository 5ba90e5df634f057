/*
 * Pairs a grupo label with its TimeGrupo list, which is empty by default.
 */
package com.prinovia.app.data

data class Grupo(
    val grupo: String = "",
    val times: List<TimeGrupo> = emptyList()
)
