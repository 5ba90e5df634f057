/*
 * Renders one row of a lazy ranking list: the invoke operator takes an index, reads that element
 * from the held list as an FzcRicoItem, and lays out a full-width card with position, avatar, name
 * and balance. The eu flag drives the card tint, and it also makes the name bold and adds a suffix
 * to it.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.FzcRicoItem
import com.prinovia.app.ui.theme.Green
import com.prinovia.app.ui.theme.Orange

/** Row of the richest-players ranking: one card per [FzcRicoItem]. */
class ItemContent(private val items: List<*>) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The list is untyped, so an element of any other type throws ClassCastException here, and
        // index must lie within the list's bounds.
        val r = items[index] as FzcRicoItem
        val isEu = r.eu
        // The current user's card is tinted Green; others use the default colors.
        val colors =
            if (isEu) CardDefaults.cardColors(containerColor = Green.copy(alpha = 0.12f)) else CardDefaults.cardColors()
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = colors,
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed 36dp width keeps names aligned across rows; the top three positions
                // are Orange, and the rest use onSurface at 60% alpha.
                Text(
                    text = "${r.pos}º",
                    modifier = Modifier.width(36.dp),
                    color = if (r.pos <= 3) Orange else MaterialTheme.colorScheme.onSurface.copy(
                        alpha = 0.6f
                    ),
                    fontWeight = FontWeight.Bold,
                )
                AvatarCosmetico(
                    r.foto,
                    36,
                    r.moldura,
                    r.nome,
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                // Each optional part carries its own space, so no spaces double up: with escudo
                // and emoji null and isEu true, the text is just the name plus " (você)". Weight 1
                // gives this text all the width left over, which pushes the balance to the row's
                // end.
                Text(
                    text = ((r.escudo?.let { "$it " } ?: "") + r.nome + (r.emoji?.let { " $it" } ?: "") + (if (isEu) " (você)" else "")),
                    modifier = Modifier.weight(1.0f),
                    fontWeight = if (isEu) FontWeight.Bold else FontWeight.Normal,
                )
                // This text has no weight, so the Row measures it first at its natural width, and
                // the name gets what remains.
                Text(
                    text = "${r.saldo} 🪙",
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
