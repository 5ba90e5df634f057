/*
 * Renders the perfil of a given AnaliseDesempenho as one labelled, padded line of text in the
 * theme's primary color and semi-bold weight.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.AnaliseDesempenho

@Composable
internal fun DesempenhoIaPerfil(analise: AnaliseDesempenho) {
    // The fixed label comes first, and the perfil value follows through string interpolation,
    // which uses its toString form.
    Text(
        text = "Perfil: ${analise.perfil}",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold
    )
}
