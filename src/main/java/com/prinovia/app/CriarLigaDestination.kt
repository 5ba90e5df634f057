/*
 * Exposes CriarLigaScreen as a navigation destination. Backing out pops the stack, and a
 * successful creation opens the matching bolao route.
 */
package com.prinovia.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.prinovia.app.ui.CriarLigaScreen

class CriarLigaDestination(private val nav: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        CriarLigaScreen(
            onVoltar = { nav.popBackStack() },
            onCriado = { id -> nav.navigate("bolao/$id") { popUpTo("home") } }
        )
    }
}
