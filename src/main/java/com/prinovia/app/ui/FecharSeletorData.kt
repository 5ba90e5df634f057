/*
 * Callback that sets the shared mostrarData flag to false, hiding what it controls.
 */
package com.prinovia.app.ui

private class FecharSeletorData(
    private val mostrarData: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mostrarData.value = false
    }
}
