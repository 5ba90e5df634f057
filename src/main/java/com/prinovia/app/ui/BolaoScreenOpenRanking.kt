/*
 * Click handler that opens the participant of a ranking entry.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.RankMini

internal class BolaoScreenOpenRanking(
    private val rankMini: RankMini,
    private val onAbrirParticipante: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Ids of zero or below are ignored, so clicking such entries does nothing.
        if (rankMini.participanteId > 0) onAbrirParticipante(rankMini.participanteId)
    }
}
