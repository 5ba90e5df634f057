/*
 * Singleton Int function that returns its argument unchanged, so 5 gives 5.
 */
package com.prinovia.app.ui

import kotlin.jvm.functions.Function1

internal object StepIdentity : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}
