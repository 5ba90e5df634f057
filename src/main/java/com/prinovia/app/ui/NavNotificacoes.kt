/*
 * Wraps a NavController as a no-argument callback that opens the notificacoes route.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavNotificacoes(private val nav: NavController) : () -> Unit {
    override fun invoke() = nav.navigate("notificacoes")
}
