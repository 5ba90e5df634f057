/*
 * Dropdown trailing icon whose expanded look follows the shared open flag, so it redraws whenever
 * that flag changes.
 */
package com.prinovia.app.ui

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SelecaoTrailingIcon(
  private val abertoState: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = abertoState.value)
  }
}
