/*
 * Request closing an event with scores gm and gv; idEvento is sent as id_evento.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class EncerrarRequest(
    @SerializedName("id_evento")
    val idEvento: String,
    val gm: Int,
    val gv: Int
)
