/*
 * String callback that ignores its argument and does nothing.
 */
package com.prinovia.app.ui

object SelecaoPickerNoOpCallback : (String) -> Unit {
  override fun invoke(it: String) {}
}
