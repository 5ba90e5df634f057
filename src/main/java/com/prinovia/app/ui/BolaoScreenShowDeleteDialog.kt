/*
 * Click handler that sets the shared confirmarExcluirState flag to true; repeated clicks leave it
 * true.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class BolaoScreenShowDeleteDialog(
    private val confirmarExcluirState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmarExcluirState.value = true
    }
}
