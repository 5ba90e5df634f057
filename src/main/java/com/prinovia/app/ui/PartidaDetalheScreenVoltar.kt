package com.prinovia.app.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class PartidaDetalheScreenVoltar(private val onVoltar: () -> Unit) : @Composable () -> Unit
{
    @Composable
    override fun invoke() {
        // The icon comes from a shared composable; clicks go straight to onVoltar.
        IconButton(onClick = onVoltar, content = `ComposableSingletons$PartidaDetalheScreenKt`.INSTANCE.`getLambda_2$app_release`())
    }
}
