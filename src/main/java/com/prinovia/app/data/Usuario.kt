/*
 * Holds a user record, and Gson maps the JSON key pode_criar onto podeCriar.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class Usuario(
    val id: Int = 0,
    val nome: String = "",
    val email: String = "",
    val tipo: String = "",
    val nivel: String = "",
    val foto: String = "",
    @SerializedName("pode_criar") val podeCriar: Boolean = false
)
