package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color

// Shared composable lambdas used by PartidaDetalheScreen.
internal object `ComposableSingletons$PartidaDetalheScreenKt` {

    /**
     * Each integer key must stay distinct so the runtime gives every lambda its own group; false
     * marks the instance as untracked, so it is created once and reused.
     */
    val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        1271361719, false, `ComposableSingletons$PartidaDetalheScreenKt$1`.INSTANCE
    ) as @Composable () -> Unit

    val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        1604663096, false, `ComposableSingletons$PartidaDetalheScreenKt$5`.INSTANCE
    ) as @Composable () -> Unit

    /**
     * The description is what accessibility services announce for this icon; the white tint stays
     * fixed regardless of theme.
     */
    val lambda_3: @Composable () -> Unit = { Icon(Icons.Default.PlayArrow, "Assistir ao vivo no YouTube", tint = Color.White) }

    /**
     * Section headers take the LazyItemScope receiver so they can be passed straight to item() in
     * a lazy list.
     */
    val lambda_4: @Composable LazyItemScope.() -> Unit = { SectionHeader("Narração IA", "🎙️") }

    val lambda_5: @Composable LazyItemScope.() -> Unit = { SectionHeader("Gols da partida", "⚽") }

    /**
     * Alpha 0.6 dims the theme's onSurface color, marking this empty state as secondary text.
     */
    val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Text("Sem gols ainda neste jogo.", color = MaterialTheme.colorScheme.onSurface.copy(0.6f), style = MaterialTheme.typography.bodyMedium)
    }

    val lambda_7: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -1162235754, false, `ComposableSingletons$PartidaDetalheScreenKt$10`.INSTANCE
    ) as @Composable LazyItemScope.() -> Unit

    val lambda_8: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -2080142766, false, `ComposableSingletons$PartidaDetalheScreenKt$11`.INSTANCE
    ) as @Composable RowScope.() -> Unit

    val lambda_9: @Composable () -> Unit = composableLambdaInstance(
        962863533, false, `ComposableSingletons$PartidaDetalheScreenKt$12`.INSTANCE
    ) as @Composable () -> Unit

    val lambda_10: @Composable () -> Unit = composableLambdaInstance(
        168102096, false, `ComposableSingletons$PartidaDetalheScreenKt$2`.INSTANCE
    ) as @Composable () -> Unit

    val lambda_11: @Composable () -> Unit = composableLambdaInstance(
        1887058682, false, `ComposableSingletons$PartidaDetalheScreenKt$3`.INSTANCE
    ) as @Composable () -> Unit

    val lambda_12: @Composable () -> Unit = composableLambdaInstance(
        1733285627, false, `ComposableSingletons$PartidaDetalheScreenKt$4`.INSTANCE
    ) as @Composable () -> Unit
}
