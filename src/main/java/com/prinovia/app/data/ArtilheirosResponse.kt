/*
 * Wraps a ranking reply in a success flag plus scorer and assist lists, which stay empty when
 * absent.
 */
package com.prinovia.app.data

data class ArtilheirosResponse(
    val ok: Boolean = false,
    val artilheiros: List<Artilheiro> = emptyList(),
    val assistencias: List<Artilheiro> = emptyList()
)
