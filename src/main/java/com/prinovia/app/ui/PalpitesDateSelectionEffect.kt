package com.prinovia.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Keeps the selected date valid: falls back to today, then to the first date, then to "".
internal class PalpitesDateSelectionEffect(
    private val datas: List<String>,
    private val hoje: String,
    private val dataSel: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This resets only when the current selection is missing from datas, so a valid user
        // choice is kept.
        if (!datas.contains(dataSel.value)) {
            dataSel.value = when {
                datas.contains(hoje) -> hoje
                // If datas is empty, "" is selected, which matches no chip.
                datas.isNotEmpty() -> datas.first()
                else -> ""
            }
        }
    }
}
