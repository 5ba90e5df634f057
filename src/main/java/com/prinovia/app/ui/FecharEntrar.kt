/*
 * Callable that resets two Compose states, turning the shown flag off and clearing the message to
 * null.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

class FecharEntrar(
    private val mostrarEntrar: MutableState<Boolean>,
    private val msgEntrar: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        mostrarEntrar.value = false
        msgEntrar.value = null
    }
}
