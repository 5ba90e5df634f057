/*
 * Immutable record whose bolaoId, partidaId and meuPalpite properties are read from the JSON keys
 * bolao_id, partida_id and meu_palpite through Gson's SerializedName, while the other properties
 * use their own names as keys.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these defaults, with meuPalpite staying null.
 */
data class HomeAoVivo(
    @SerializedName("bolao_id")    val bolaoId:    Int    = 0,
    val bolao:                                     String = "",
    @SerializedName("partida_id")  val partidaId:  Int    = 0,
    val mandante:                                  Time   = Time(),
    val visitante:                                 Time   = Time(),
    val gm:                                        Int    = 0,
    val gv:                                        Int    = 0,
    val minuto:                                    String? = null,
    @SerializedName("meu_palpite") val meuPalpite: Palpite? = null
)
