/*
 * Exposes CarteiraScreen as a navigation destination tied to one NavHostController, and turns the
 * screen's back request into a pop of that controller's stack.
 */
package com.prinovia.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.prinovia.app.ui.CarteiraScreen

class CarteiraDestination(private val nav: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        CarteiraScreen(onVoltar = { nav.popBackStack() })
    }
}
