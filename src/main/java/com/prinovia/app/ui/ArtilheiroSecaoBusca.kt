/*
 * Text field change callback that writes each new input into the shared search state.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class ArtilheiroSecaoBusca(private val busca: MutableState<String>) : (String) -> Unit
{
    override fun invoke(it: String) {
        busca.value = it
    }
}
