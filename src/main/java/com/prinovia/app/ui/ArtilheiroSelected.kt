/*
 * Stores a scorer pick from the search into two states, the name and the optional selected id, as
 * one callback.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

/** Callback de seleção de artilheiro (da busca). */
private class ArtilheiroSelected(
    private val artNome: MutableState<String>,
    private val artSelId: MutableState<Int?>,
) : (String, Int?) -> Unit {
    override fun invoke(nome: String, selId: Int?) {
        artNome.value = nome
        artSelId.value = selId
    }
}
