/*
 * Shows the short team code of the side that scored a goal, as a small bold label in the theme's
 * primary colour.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prinovia.app.data.AdminGol
import com.prinovia.app.data.AdminGolsResponse

@Composable
internal fun AdminEncerrarGolTexto(gol: AdminGol, r: AdminGolsResponse) {
    // Any lado other than exactly "visitante", including unexpected values, falls back to the home
    // team's code.
    Text(
        text = if (gol.lado == "visitante") r.visitanteCod else r.mandanteCod,
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
