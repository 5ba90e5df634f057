/*
 * Activates the account in Session with a token, then opens home, popping the back stack through
 * destination 0 inclusive.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

import com.prinovia.app.data.Session

private class AtivarContaHome2(private val nav: NavController) : (String) -> Unit {
    override fun invoke(tok: String) {
        Session.ativarConta(tok)
        nav.navigate("home") { popUpTo(0) { inclusive = true } }
    }
}
