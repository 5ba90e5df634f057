/*
 * Holds the point value of each special-pick category, and Gson reads selecaoGols from
 * selecao_gols.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every category defaults to zero, which is the value EspeciaisResponse gets from its
 * EspecialPontos() default.
 */
data class EspecialPontos(
    val campeao: Int = 0,
    val vice: Int = 0,
    val artilheiro: Int = 0,
    @SerializedName("selecao_gols") val selecaoGols: Int = 0
)
