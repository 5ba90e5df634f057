package com.prinovia.app.ui

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.functions.Function0

internal class IncrementStep(private val stepDelegate: MutableIntState) : Function0<Unit> {
    override fun invoke() {
        // No upper bound here; the button that runs this is shown only below the last step.
        writeStep(stepDelegate, readStep(stepDelegate) + 1)
    }
}
