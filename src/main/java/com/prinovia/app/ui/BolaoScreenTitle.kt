/*
 * Shows the bolao's name in bold as the screen title.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.prinovia.app.data.BolaoDetalheResponse

internal class BolaoScreenTitle(
    private val dataState: MutableState<BolaoDetalheResponse?>,
) {
    @Composable
    operator fun invoke() {
        // Falls back to "Bolão" whenever the data, its bolao or its nome is null, and recomposes
        // when dataState changes.
        Text(text = dataState.value?.bolao?.nome ?: "Bolão", fontWeight = FontWeight.Bold)
    }
}
