/*
 * Zero-argument save callback that reads the three dialog states and hands them to onSalvar.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PixConfigDialogSalvar(
    private val onSalvar: (String, String, String) -> Unit,
    private val chave: MutableState<String>,
    private val nome: MutableState<String>,
    private val cidade: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The argument order is key, name, city, and it must match what onSalvar expects.
        onSalvar(
            pixConfigDialogChave(chave),
            pixConfigDialogNome(nome),
            pixConfigDialogCidade(cidade)
        )
    }
}
