/*
 * Composable that shows a PixInfo's copy-paste code as small label text.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun PixPagarCopiaCola(
    p: com.prinovia.app.data.PixInfo,
) {
    // A null copiaCola shows as empty text, and maxLines = 3 cuts a longer code off after three
    // lines.
    Text(
        p.copiaCola ?: "",
        Modifier.padding(10.dp),
        maxLines = 3,
        style = MaterialTheme.typography.labelSmall
    )
}
