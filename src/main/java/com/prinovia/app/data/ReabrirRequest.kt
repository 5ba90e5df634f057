/*
 * Request body carrying one partida id, mapped to JSON key partida_id.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ReabrirRequest(
    @SerializedName("partida_id") val partidaId: Int
)
