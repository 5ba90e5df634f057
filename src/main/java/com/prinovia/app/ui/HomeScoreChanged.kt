/*
 * Callback that writes the home score into a Compose int state, so anything reading it recomposes.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState

/** Grava o placar do mandante. */
private class HomeScoreChanged(
    private val homeScore: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(score: Int) {
        homeScore.intValue = score
    }
}
