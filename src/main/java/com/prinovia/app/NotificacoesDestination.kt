/*
 * Exposes NotificacoesScreen as a navigation destination. Its onBack callback pops the stack of
 * the NavHostController passed in, returning to the previous entry.
 */
package com.prinovia.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.prinovia.app.ui.NotificacoesScreen

class NotificacoesDestination(private val nav: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        NotificacoesScreen(onBack = { nav.popBackStack() })
    }
}
