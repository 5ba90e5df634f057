package com.prinovia.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal class BackButtonContent(private val onVoltar: () -> Unit, private val stepDelegate: MutableIntState) :
    Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // When the change flags show no changed input and the composer allows skipping, the whole
        // group is reused as is.
        if ((i and 0x000B) == 0x0002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Start and end tracing are guarded by the same check so they always stay paired.
                traceEventStart(
                    1_123_839_387,
                    i,
                    -1,
                    "com.prinovia.app.ui.CriarLigaScreen.<anonymous>.<anonymous> (CriarLigaScreen.kt:74)"
                )
            }
            // The back action is remembered and only rebuilt when onVoltar changes
            composer.startReplaceableGroup(-656_196_264)
            // Only onVoltar is compared, so a different stepDelegate alone does not rebuild the
            // remembered action.
            val changed = composer.changed(onVoltar)
            var action = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on the first composition.
            if (changed || action === Composer.Empty) {
                action = BackButtonAction(onVoltar, stepDelegate)
                composer.updateRememberedValue(action)
            }
            composer.endReplaceableGroup()
            IconButton(
                onClick = action as () -> Unit,
                content = `ComposableSingletons$CriarLigaScreenKt`.`lambda-2`
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
