/*
 * Singleton Int function that negates its argument like StepNegate, so 7 gives -7.
 */
package com.prinovia.app.ui

import kotlin.jvm.functions.Function1

internal object StepNegateAgain : Function1<Int, Int> {
    override fun invoke(it: Int): Int = -it
}
