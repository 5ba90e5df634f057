/*
 * Chip label showing chipData(d, hoje), in bold only while d is the selected date.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun PalpitesDateChipLabel(d: String, hoje: String, dataSel: MutableState<String>) {
    Text(
        text = chipData(d, hoje),
        fontWeight = if (d == dataSel.value) {
            FontWeight.Bold
        } else {
            FontWeight.Normal
        },
    )
}
