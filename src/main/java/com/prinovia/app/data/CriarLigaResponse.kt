/*
 * Reply to league creation; ok stays false and jogos zero unless set.
 */
package com.prinovia.app.data

data class CriarLigaResponse(
    val ok: Boolean = false,
    val erro: String? = null,
    val bolao: BolaoResumo? = null,
    val jogos: Int = 0
)
