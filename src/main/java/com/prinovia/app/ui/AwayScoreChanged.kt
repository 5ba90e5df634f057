/*
 * Callback that writes the visitor score into a Compose int state, so anything reading it
 * recomposes.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState

/** Grava o placar do visitante. */
private class AwayScoreChanged(
    private val awayScore: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(score: Int) {
        awayScore.intValue = score
    }
}
