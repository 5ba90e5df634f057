/*
 * Bundles an icon string and a title with a callback.
 */
package com.prinovia.app.ui

internal data class AcaoBolao(
    val icone: String,
    val titulo: String,
    val acao: () -> Unit
)
