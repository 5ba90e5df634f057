/*
 * Wraps a NavController as a no-argument callback that opens the criar route.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavCriar(private val nav: NavController) : () -> Unit {
    override fun invoke() = nav.navigate("criar")
}
