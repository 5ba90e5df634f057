/*
 * Builds route partida/{id} from an Int; for example, 12 navigates to partida/12.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavPartida(private val nav: NavController) : (Int) -> Unit {
    override fun invoke(partidaId: Int) = nav.navigate("partida/$partidaId")
}
