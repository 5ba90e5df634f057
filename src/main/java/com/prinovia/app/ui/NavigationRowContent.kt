package com.prinovia.app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.Repository
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Bottom row of the steps: back, next, and on the last step the create button. Steps run from 0 to
 * total - 1; with total = 3, step 2 shows back and create.
 */
internal class NavigationRowContent(
    private val total: Int,
    private val stepDelegate: MutableIntState,
    private val nomeDelegate: MutableState<String>,
    private val tipoDelegate: MutableState<String>,
    private val valorDelegate: MutableState<String>,
    private val enviandoDelegate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val modalidadeDelegate: MutableIntState,
    private val ligaSelDelegate: MutableState<String>,
    private val onCriado: (Int) -> Unit,
    private val snackbar: SnackbarHostState
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0x000B) == 0x0002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -964_583_299,
                    i,
                    -1,
                    "com.prinovia.app.ui.CriarLigaScreen.<anonymous>.<anonymous> (CriarLigaScreen.kt:81)"
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    if (readStep(stepDelegate) > 0) {
                        // Appears only from step 1 on, which keeps DecrementStep from taking step
                        // below 0.
                        OutlinedButton(
                            onClick = remember { DecrementStep(stepDelegate) },
                            modifier = Modifier.weight(1.0f)
                                .height(50.dp),
                            content = `ComposableSingletons$CriarLigaScreenKt`.`lambda-3`
                        )
                        // The gap exists only when the back button does, so next or create fills
                        // the row on step 0.
                        Spacer(Modifier.width(12.dp))
                    }
                    if (readStep(stepDelegate) < total - 1) {
                        // Checked on every recomposition, so next turns on or off as the current
                        // step's fields change.
                        val ok = validoNoPasso(stepDelegate, nomeDelegate, tipoDelegate, valorDelegate)
                        // The click action is remembered without keys, so the first IncrementStep
                        // is kept for as long as this call stays in the composition.
                        Button(
                            onClick = remember { IncrementStep(stepDelegate) },
                            modifier = Modifier.weight(1.0f)
                                .height(50.dp),
                            enabled = ok,
                            content = `ComposableSingletons$CriarLigaScreenKt`.`lambda-4`
                        )
                    } else {
                        // Reached once step is total - 1 or more. A new CriarAction is built on
                        // each recomposition, and the button stays disabled while enviando is
                        // true.
                        Button(
                            onClick = CriarAction(
                                scope,
                                enviandoDelegate,
                                repo,
                                nomeDelegate,
                                tipoDelegate,
                                modalidadeDelegate,
                                valorDelegate,
                                ligaSelDelegate,
                                onCriado,
                                snackbar
                            ),
                            modifier = Modifier.weight(1.0f)
                                .height(50.dp),
                            enabled = !readEnviando(enviandoDelegate),
                            content = composableLambda(
                                composer = composer,
                                key = -1_469_970_386,
                                tracked = true,
                                block = ButtonLabel(enviandoDelegate)
                            ) as @Composable RowScope.() -> Unit
                        )
                    }
                }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
