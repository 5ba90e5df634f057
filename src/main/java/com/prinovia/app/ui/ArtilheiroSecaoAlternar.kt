/*
 * Callback that flips a shared expanded flag each time it is invoked.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

private class ArtilheiroSecaoAlternar(private val expandido: MutableState<Boolean>) : () -> Unit
{
    override fun invoke() {
        expandido.value = !expandido.value
    }
}
