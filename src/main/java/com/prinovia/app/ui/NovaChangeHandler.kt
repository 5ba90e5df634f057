/*
 * Function object that writes each received string into the nova state holder.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class NovaChangeHandler(private val nova: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) { nova.value = it }
}
