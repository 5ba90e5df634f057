/*
 * Wraps a NavController as a no-argument callback that opens the admin_encerrar route.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavAdminEncerrar(private val nav: NavController) : () -> Unit {
    override fun invoke() = nav.navigate("admin_encerrar")
}
