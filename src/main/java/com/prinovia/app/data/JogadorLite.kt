/*
 * Light player record of three strings, each empty by default.
 */
package com.prinovia.app.data

data class JogadorLite(
    val nome: String = "",
    val sel: String = "",
    val cod: String = ""
)
