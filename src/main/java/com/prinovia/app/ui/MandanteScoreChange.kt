/*
 * Passes the edited home score to the callback with the fixed visitor score, home first.
 */
package com.prinovia.app.ui

private class MandanteScoreChange(
    private val onChange: (String, String) -> Unit,
    private val visitante: String,
) : (String) -> Unit {
    override fun invoke(placar: String) {
        onChange(placar, visitante)
    }
}
