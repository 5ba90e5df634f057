/*
 * Handler that clears the user's pick by reporting an empty name and a null id, then collapses the
 * list.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class ArtilheiroSecaoRemoverPalpite(private val onEscolher: (String, Int?) -> Unit, private val expandido: MutableState<Boolean>) : () -> Unit
{
    override fun invoke() {
        onEscolher("", null)
        expandido.value = false
    }
}
