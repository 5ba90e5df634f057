/*
 * Writes each new search text straight into the shared busca state.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class BuscaChangeAction(
    private val busca: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        busca.value = it
    }
}
