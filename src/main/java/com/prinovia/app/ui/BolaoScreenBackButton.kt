/*
 * Renders a back-arrow icon button that calls the supplied onVoltar callback when clicked; its
 * content description "Voltar" is what accessibility services announce.
 */
package com.prinovia.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class BolaoScreenBackButton(
    private val onVoltar: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onVoltar) { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Voltar") }
    }
}
