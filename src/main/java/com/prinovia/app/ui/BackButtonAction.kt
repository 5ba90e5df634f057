package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.functions.Function0

internal class BackButtonAction(private val onVoltar: () -> Unit, private val stepDelegate: MutableIntState) :
    Function0<Unit> {
    override fun invoke() {
        // On any step after the first, back moves one step earlier; the screen is left only from
        // step 0.
        if (readStep(stepDelegate) > 0) {
            writeStep(stepDelegate, readStep(stepDelegate) - 1)
        } else {
            onVoltar()
        }
    }
}
