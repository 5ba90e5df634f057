/*
 * Top bar actions for the match detail screen. When the detail response is loaded and its match is
 * live, this shows a red play button. Clicking it runs a PartidaDetalheScreenAssistir, built from
 * the current context and that response, which opens the response's YouTube link. If the data is
 * null, the match is null or the match is not live, the slot renders nothing.
 */
package com.prinovia.app.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.PartidaDetalheResponse

internal class PartidaDetalheScreenAcoesTopo(private val data: MutableState<PartidaDetalheResponse?>, private val context: Context) : @Composable ((RowScope) -> Unit)
{
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading data.value once into a local lets the null check smart-cast and subscribes this
        // composable to changes in that state.
        val dv = data.value
        if (dv != null)
        {
            val p = dv.partida
            // Only live matches get the red "watch" button
            if (p != null && p.aoVivo)
            {
                FilledIconButton(
                    onClick = PartidaDetalheScreenAssistir(context, dv),
                    modifier = Modifier.padding(end = 6.dp).size(38.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(0xFFFF0000)),
                    content = { Icon(Icons.Default.PlayArrow, "Assistir ao vivo no YouTube", tint = Color.White) }
                )
            }
        }
    }
}
