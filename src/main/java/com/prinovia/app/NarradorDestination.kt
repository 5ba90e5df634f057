/*
 * Exposes NarradorScreen as a navigation destination whose back action pops the stack of the
 * NavHostController given at construction.
 */
package com.prinovia.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.prinovia.app.ui.NarradorScreen

class NarradorDestination(private val nav: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        NarradorScreen(onBack = { nav.popBackStack() })
    }
}
