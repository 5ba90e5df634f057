package com.prinovia.app.ui

internal class PalpitesCategoriaGrouping(
    private val source: kotlin.collections.Iterable<com.prinovia.app.data.Partida>,
) : kotlin.collections.Grouping<com.prinovia.app.data.Partida, kotlin.String> {
    override fun sourceIterator(): kotlin.collections.Iterator<com.prinovia.app.data.Partida> =
        source.iterator()

    /**
     * The key comes from palpitesCategoria, recomputed for each partida whenever the grouping is
     * iterated.
     */
    override fun keyOf(element: com.prinovia.app.data.Partida): kotlin.String =
        palpitesCategoria(element)
}
