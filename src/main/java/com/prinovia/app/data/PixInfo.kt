/*
 * Pix details reply; snake_case JSON keys map to the camelCase fields through @SerializedName, and
 * every field has a default.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class PixInfo(
    val ok: Boolean = false,
    val configurado: Boolean = false,
    @SerializedName("sou_organizador") val souOrganizador: Boolean = false,
    val chave: String? = null,
    val recebedor: String? = null,
    val cidade: String? = null,
    val valor: Double = 0.0,
    @SerializedName("copia_cola") val copiaCola: String? = null,
    @SerializedName("qr_url") val qrUrl: String? = null,
    @SerializedName("meu_status") val meuStatus: String = "pendente",
    @SerializedName("meu_obs") val meuObs: String? = null,
)
