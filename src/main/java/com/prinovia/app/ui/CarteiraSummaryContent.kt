/*
 * Renders a wallet summary from a nullable CarteiraResponse held in state, reading it during
 * composition so the summary recomposes when that state changes. While the response is null,
 * saldo, ganho, gasto, streak and pikisRestante all show as zero. The only write is the button
 * setting mostrarPikisState to true; nothing here sets it back to false.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.CarteiraResponse

// Resumo da carteira: saldo, ganho/gasto, sequência de logins e botão de envio de PIKIS.
private class CarteiraSummaryContent(
    private val carteiraState: MutableState<CarteiraResponse?>,
    private val mostrarPikisState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Text is drawn in onPrimary at several alpha levels.
        val colorScheme = MaterialTheme.colorScheme
        val typography = MaterialTheme.typography
        Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Seu saldo", color = colorScheme.onPrimary.copy(alpha = 0.8f), style = typography.labelLarge)
            // A null response shows a balance of 0 rather than an empty field.
            Text("${carteiraState.value?.saldo ?: 0} 🪙", color = colorScheme.onPrimary,
                fontWeight = FontWeight.ExtraBold, style = typography.headlineLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Ganho: ${carteiraState.value?.ganho ?: 0}", color = colorScheme.onPrimary.copy(alpha = 0.85f), style = typography.labelMedium)
                Text("Gasto: ${carteiraState.value?.gasto ?: 0}", color = colorScheme.onPrimary.copy(alpha = 0.85f), style = typography.labelMedium)
            }
            // A null response or a streak of zero or less hides the badge, along with the spacer
            // above it.
            val streak = carteiraState.value?.streak ?: 0
            if (streak > 0) {
                Spacer(Modifier.height(8.dp))
                Surface(
                    shape = MaterialTheme.shapes.large,
                    color = colorScheme.onPrimary.copy(alpha = 0.18f)
                ) {
                    // Singular is chosen only for exactly one: streak 1 gives "1 dia", streak 3
                    // gives "3 dias".
                    Text(
                        "🔥 $streak ${if (streak == 1) "dia" else "dias"} seguidos — login amanhã rende mais!",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = colorScheme.onPrimary,
                        fontWeight = FontWeight.SemiBold,
                        style = typography.labelMedium
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // The button swaps the theme pair, using onPrimary as its container and primary as its
            // content colour. Clicking again while the flag is already true changes nothing. The
            // remaining count comes from pikisRestante, which shows 0 while the response is null.
            Button(
                onClick = { mostrarPikisState.value = true },
                colors = ButtonDefaults.buttonColors(containerColor = colorScheme.onPrimary, contentColor = colorScheme.primary)
            ) { Text("✈️ Enviar PIKIS  (resta ${carteiraState.value?.pikisRestante ?: 0})", fontWeight = FontWeight.Bold) }
        }
    }
}
