/*
 * Turns a per-participant key function into an index-based lookup over the given list.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.OnlineParticipante

private class ParticipanteKeyAt(
    private val key: (OnlineParticipante) -> Any,
    private val items: List<OnlineParticipante>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
