/*
 * Renders one lazy-list row per player, as a function object that receives a LazyListScope. Each
 * row shows an avatar, the player's name and a team code chosen from lado. Tapping a row calls
 * adicionarGol with that player and the shared salvando, busca and resp state. Rows ignore taps
 * while salvando is true.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinovia.app.data.AdminGolJogador
import com.prinovia.app.data.AdminGolsResponse
import com.prinovia.app.data.AdminPartida
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Green

import kotlinx.coroutines.CoroutineScope

/**
 * response supplies the two team codes, and list gives the players in display order. The other
 * properties are passed through to adicionarGol.
 */
internal class GolsListContent(
    val response: AdminGolsResponse,
    val list: List<AdminGolJogador>,
    val salvando: MutableState<Boolean>,
    val scope: CoroutineScope,
    val repo: Repository,
    val partida: AdminPartida,
    val busca: MutableState<String>,
    val resp: MutableState<AdminGolsResponse?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // One item is added per entry of list, so an empty list adds nothing.
        listScope.items(list) { jogador ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    // Rows are not clickable while a goal is being saved
                    .then(
                        if (salvando.value) Modifier
                        else Modifier.clickable {
                            // The lambda captures this row's jogador. The shared MutableState
                            // objects are passed themselves, not their current values.
                            adicionarGol(scope, salvando, repo, partida, jogador, busca, resp)
                        }
                    )
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null foto becomes an empty string. nome is passed as the seed, and 28 is the
                // size argument to Avatar.
                Avatar(jogador.foto ?: "", 28, seed = jogador.nome)
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives the text column the remaining width, which pushes the add icon
                // to the row's end.
                Column(Modifier.weight(1f)) {
                    Text(
                        jogador.nome,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                    // Only a lado of exactly "visitante" shows visitanteCod. Any other value, such
                    // as "mandante", shows mandanteCod.
                    Text(
                        if (jogador.lado == "visitante") response.visitanteCod else response.mandanteCod,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Icon(Icons.Default.Add, "Adicionar", tint = Green)
            }
            // A faint divider follows every row, the last one included.
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.12f))
        }
    }
}
