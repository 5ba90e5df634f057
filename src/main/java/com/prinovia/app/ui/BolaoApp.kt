package com.prinovia.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.prinovia.app.AppNav
import com.prinovia.app.data.Session
import com.prinovia.app.ui.theme.PrinoViaTheme

/** Raiz da interface: o tema escolhido (Session.tema) em volta da navegação; trocar o tema vale na hora. */
@Composable
fun BolaoApp() {
    var tema by remember { mutableStateOf(Session.tema) }
    PrinoViaTheme(tema) {
        AppNav(tema) { novo -> Session.tema = novo; tema = novo }
    }
}
