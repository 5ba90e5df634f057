/*
 * Request body for adding a gol, where Gson writes idEvento as id_evento.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class AddGolRequest(
    @SerializedName("id_evento") val idEvento: String,
    val jogador : String,
    val lado    : String,
)
