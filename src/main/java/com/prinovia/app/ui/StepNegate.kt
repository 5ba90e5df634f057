/*
 * Singleton Int function that negates its argument; Int.MIN_VALUE wraps back to itself.
 */
package com.prinovia.app.ui

import kotlin.jvm.functions.Function1

internal object StepNegate : Function1<Int, Int> {
    override fun invoke(it: Int): Int = -it
}
