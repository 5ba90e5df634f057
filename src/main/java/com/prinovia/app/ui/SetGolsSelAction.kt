/*
 * Marks this captured match as the selection in golsSel, overwriting any previous one.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import com.prinovia.app.data.AdminPartida

internal class SetGolsSelAction(
    private val p: AdminPartida,
    private val golsSel: MutableState<AdminPartida?>,
) : () -> Unit {
    override fun invoke() {
        golsSel.value = p
    }
}
