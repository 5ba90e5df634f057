/*
 * Wraps an ok flag, a perfil string and nested IaEstat statistics.
 */
package com.prinovia.app.data

data class IaPerfilResponse(
    val ok: Boolean = false,
    val perfil: String = "",
    val estatisticas: IaEstat = IaEstat()
)
