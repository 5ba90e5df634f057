/*
 * Holds a championship's slug, nome, emblema and tipo as strings, each defaulting empty.
 */
package com.prinovia.app.data

data class Campeonato(
    val slug: String = "",
    val nome: String = "",
    val emblema: String = "",
    val tipo: String = ""
)
