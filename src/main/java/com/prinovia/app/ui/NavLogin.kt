/*
 * Wraps a NavController as a no-argument callback that opens the login route.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavLogin(private val nav: NavController) : () -> Unit {
    override fun invoke() = nav.navigate("login")
}
