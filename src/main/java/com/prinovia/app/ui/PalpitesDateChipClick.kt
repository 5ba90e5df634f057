/*
 * Click handler that writes its date string into the shared selected-date state.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

internal class PalpitesDateChipClick(
    private val d: String,
    private val dataSel: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        dataSel.value = d
    }
}
