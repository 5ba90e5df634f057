package com.prinovia.app.data

/** Seleção resumida (id, código, nome e bandeira). */
data class SelecaoLite(val id: Int = 0, val cod: String = "", val nome: String = "", val bandeira: String = "")
