package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

class AdminMinutoFiltro(
    private val minutoPrazo: MutableState<String>
) : (String) -> Unit {

    // Accepts only inputs of at most two digits.
    override fun invoke(valor: String) {
        // Empty input passes, so clearing works; no minute range check.
        if (valor.length <= 2 && valor.all { it.isDigit() }) minutoPrazo.value = valor
    }
}
