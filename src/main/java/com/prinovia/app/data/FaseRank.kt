/*
 * Pairs a fase string with a nome string, both defaulting to empty.
 */
package com.prinovia.app.data

data class FaseRank(
    val fase: String = "",
    val nome: String = ""
)
