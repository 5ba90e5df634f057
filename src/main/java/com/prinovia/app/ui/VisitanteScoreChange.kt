/*
 * Passes the edited visitor score to the callback after the fixed home score, so home stays first.
 */
package com.prinovia.app.ui

private class VisitanteScoreChange(
    private val onChange: (String, String) -> Unit,
    private val mandante: String,
) : (String) -> Unit {
    override fun invoke(placar: String) {
        onChange(mandante, placar)
    }
}
