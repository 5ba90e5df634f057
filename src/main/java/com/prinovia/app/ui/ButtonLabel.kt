package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3

internal class ButtonLabel(private val enviandoDelegate: MutableState<Boolean>) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(buttonScope: RowScope, composer: Composer, i: Int) {
        // With mask 0x0051, the group is skipped only when the flags show no changed input and
        // skipping is allowed.
        if ((i and 0x0051) == 0x0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This key matches the key given to composableLambda in NavigationRowContent.
                traceEventStart(
                    -1_469_970_386,
                    i,
                    -1,
                    "com.prinovia.app.ui.CriarLigaScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CriarLigaScreen.kt:92)"
                )
            }
            // While enviando is true, a spinner replaces the label. The two branches use different
            // group keys, so switching replaces the content rather than reusing the other branch's
            // slots.
            if (readEnviando(enviandoDelegate)) {
                composer.startReplaceableGroup(405_959_038)
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(405_963_647)
                Text(
                    "Criar bolão",
                    fontWeight = FontWeight.Bold
                )
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
