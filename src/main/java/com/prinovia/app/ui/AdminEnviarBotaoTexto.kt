/*
 * Renders the send button label from the shared enviandoPush flag, showing a progress text while a
 * send is in flight.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AdminEnviarBotaoTexto(
    private val enviandoPush: MutableState<Boolean>
) {

    @Composable
    fun RowScope.Texto() {
        Text(if (enviandoPush.value) "Enviando…" else "Enviar a todos")
    }
}
