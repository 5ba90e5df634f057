/*
 * Draws the push-pin icon for a bolão, with text and tint set by its fixado flag.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.prinovia.app.data.HomeBolao

@Composable
internal fun HomeBolaoPinIcon(bolao: HomeBolao): Unit {
    Icon(
        imageVector = Icons.Filled.PushPin,
        contentDescription = if (bolao.fixado) {
            "Desfixar"
        } else {
            "Fixar no topo"
        },
        tint = if (bolao.fixado) {
            MaterialTheme.colorScheme.primary
        } else {
            // The surface-content color at 35% opacity looks faded beside the pinned primary tint.
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.35f)
        },
    )
}
