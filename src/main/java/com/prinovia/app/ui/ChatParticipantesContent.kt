/*
 * Builds the participant list of a chat as lazy-list content: each call reads the current
 * participants from the shared MutableState and emits one row per participant, with an avatar, an
 * optional online dot, the name and a status label. The same onlineColor is used for both the dot
 * and the "online" label.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.OnlineParticipante

/**
 * Implements Function1 so that an instance can be passed wherever a LazyListScope content lambda
 * is expected.
 */
internal class ChatParticipantesContent(
    private val participantesDelegate: MutableState<List<OnlineParticipante>>,
    private val onlineColor: Color,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val list = participantesDelegate.value
        // Items are keyed by nome. Two participants with the same nome would produce duplicate
        // keys, which lazy lists reject at runtime.
        lazyListScope.items(
            items = list,
            key = { it.nome },
            itemContent = { p ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box {
                        Avatar(
                            url = p.foto,
                            size = 38,
                            seed = p.nome,
                        )
                        // Small dot over the avatar marking the participant as online
                        if (p.online) {
                            // The dot is drawn as two stacked circles. An 11dp circle in the
                            // surface color is padded by 1.5dp on each side, leaving an 8dp inner
                            // circle in onlineColor. This gives the dot a ring that separates it
                            // from the avatar.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .size(11.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(1.5.dp)
                                    .clip(CircleShape)
                                    .background(onlineColor),
                            )
                        }
                    }
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the name all the remaining width, which pushes the status
                    // label to the row's end. The current user gets a " (você)" suffix and bold
                    // text.
                    Text(
                        text = p.nome + if (p.eu) " (você)" else "",
                        modifier = Modifier.weight(1f),
                        fontWeight = if (p.eu) FontWeight.Bold else FontWeight.Normal,
                    )
                    // Offline participants are labelled in onSurface at half alpha.
                    Text(
                        text = if (p.online) "online" else "offline",
                        color = if (p.online) onlineColor else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            },
        )
    }
}
