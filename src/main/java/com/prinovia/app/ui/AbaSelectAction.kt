package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState

// Seleciona a aba de índice `i` ao ser invocada.
internal class AbaSelectAction(
    private val i: Int,
    private val aba: MutableIntState
) : Function0<Unit> {
    /**
     * Sets aba to i; i is not checked against any tab count.
     */
    override fun invoke() {
        aba.intValue = i
    }
}
