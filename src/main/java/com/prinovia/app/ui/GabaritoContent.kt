/*
 * Renders the bonus-question answer key as a padded column of four rows: champion, runner-up, top
 * scorer and team with most goals. Each row is flagged by whether the user's current pick in the
 * shared states matches the key.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.EspeciaisResponse
import com.prinovia.app.data.EspecialGabarito

class GabaritoContent(
  private val response: EspeciaisResponse,
  private val gabarito: EspecialGabarito,
  private val campeaoState: MutableState<Int?>,
  private val viceState: MutableState<Int?>,
  private val artilState: MutableState<String>,
  private val selGolsState: MutableState<Int?>,
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      // The match flag needs a non-null key id, so an unset key never counts as a hit, even when
      // the pick is also null.
      GabaritoLinha("🏆 Campeão", nomeSel(response.selecoes, gabarito.campeaoId),
        gabarito.campeaoId != null && gabarito.campeaoId == campeaoState.value)
      GabaritoLinha("🥈 Vice", nomeSel(response.selecoes, gabarito.viceId),
        gabarito.viceId != null && gabarito.viceId == viceState.value)
      val a = gabarito.artilheiro
      // A blank scorer shows a dash and never matches. Other names compare ignoring case, so
      // "Messi" matches "messi".
      GabaritoLinha("⚽ Artilheiro", a.ifBlank { "—" },
        !a.isBlank() && a.equals(artilState.value, ignoreCase = true))
      GabaritoLinha("🎯 Mais gols", nomeSel(response.selecoes, gabarito.selecaoGolsId),
        gabarito.selecaoGolsId != null && gabarito.selecaoGolsId == selGolsState.value)
    }
  }
}
