package com.prinovia.app.ui

import com.prinovia.app.data.RankLinha

/**
 * Click action bound to one row. The id is read when clicked.
 */
private class ParticipanteClick(
    private val linha: RankLinha,
    private val onAbrirParticipante: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Rows without a valid participant id are not clickable.
        if (linha.participanteId > 0) onAbrirParticipante(linha.participanteId)
    }
}
