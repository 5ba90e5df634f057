/*
 * Gives the content type of the participant at a list index. An index outside the list throws.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.OnlineParticipante

private class ParticipanteContentTypeAt(
    private val contentType: (OnlineParticipante) -> Any?,
    private val items: List<OnlineParticipante>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
