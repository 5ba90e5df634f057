/*
 * Function object that writes each received string into the atual state holder.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class AtualChangeHandler(private val atual: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) { atual.value = it }
}
