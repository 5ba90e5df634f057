/*
 * Bold button label that reads the shared saving flag. It shows a progress text while a save is
 * running and the save prompt otherwise.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

class SalvarButtonLabel(
  private val salvandoState: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(rowScope: RowScope) {
    Text(
      if (salvandoState.value) "Salvando…" else "Salvar palpites bônus",
      fontWeight = FontWeight.Bold
    )
  }
}
