/*
 * Wraps a NavController as a no-argument callback that opens the ranking_xp route.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavRankingXp(private val nav: NavController) : () -> Unit {
    override fun invoke() = nav.navigate("ranking_xp")
}
