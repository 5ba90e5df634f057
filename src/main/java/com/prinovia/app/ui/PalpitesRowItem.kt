/*
 * Makes each date-row item a FilterChip for items[i], which must be a String, selected while it
 * equals dataSel.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal fun palpitesRowItem(
    items: List<Any>,
    dataSel: MutableState<String>,
    hoje: String,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val s = items[i] as String
    FilterChip(selected = s == dataSel.value, onClick = remember(s) {
        // Remembered per date, so recomposition reuses the click handler instead of building a new
        // one.
        PalpitesDateChipClick(s, dataSel)
    }, label = {
        PalpitesDateChipLabel(s, hoje, dataSel)
    })
}
