/*
 * Activates the account in Session with the given token, then navigates to home, popping the back
 * stack through destination 0 inclusive.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

import com.prinovia.app.data.Session

internal class AtivarContaHome(private val nav: NavController) : (String) -> Unit {
    override fun invoke(tok: String) {
        Session.ativarConta(tok)
        // Session is updated before navigating, so the route change follows activation.
        nav.navigate("home") { popUpTo(0) { inclusive = true } }
    }
}
