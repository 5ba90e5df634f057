/*
 * Request body whose single required field serializes under the JSON key id_evento.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class IaEventosRequest(
    @SerializedName("id_evento") val idEvento: String
)
