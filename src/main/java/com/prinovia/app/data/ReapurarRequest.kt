/*
 * Request body with one partida id under JSON key partida_id, shaped like ReabrirRequest.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ReapurarRequest(
    @SerializedName("partida_id") val partidaId: Int
)
