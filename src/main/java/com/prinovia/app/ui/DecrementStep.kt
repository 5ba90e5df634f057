package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.functions.Function0

internal class DecrementStep(private val stepDelegate: MutableIntState) : Function0<Unit> {
    override fun invoke() {
        // No lower bound here; the button that runs this is shown only while step is above 0.
        writeStep(stepDelegate, readStep(stepDelegate) - 1)
    }
}
