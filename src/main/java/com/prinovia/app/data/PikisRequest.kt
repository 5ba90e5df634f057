/*
 * Request body pairing an integer valor with the user id, which is serialized under the key
 * usuario_id.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PikisRequest(
    @SerializedName("usuario_id") val usuarioId: Int,
    val valor: Int,
)
