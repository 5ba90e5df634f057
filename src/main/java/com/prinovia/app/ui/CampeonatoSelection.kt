/*
 * Wraps one campeonato as a no-argument callback that passes its slug to onSel.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.Campeonato

internal class CampeonatoSelection(
    private val onSel: (String) -> Unit,
    private val campeonato: Campeonato
) : () -> Unit {
    override fun invoke() = onSel(campeonato.slug)
}
