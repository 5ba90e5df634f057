/*
 * Gson request body that sends the current and new senha under snake_case keys.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class SenhaRequest(
    @SerializedName("senha_atual") val senhaAtual: String,
    @SerializedName("senha_nova") val senhaNova: String
)
