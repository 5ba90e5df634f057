/*
 * Holds an AI suggestion reply with an ok flag, two Time sides and an analysis, all defaulted.
 */
package com.prinovia.app.data

data class IaSugestaoResponse(
    val ok: Boolean = false,
    val mandante: Time = Time(),
    val visitante: Time = Time(),
    val analise: IaAnalise = IaAnalise()
)
