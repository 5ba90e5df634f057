/*
 * Builds route palpites/{id} from an Int; for example, 3 navigates to palpites/3.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavPalpites(private val nav: NavController) : (Int) -> Unit {
    override fun invoke(palpiteId: Int) = nav.navigate("palpites/$palpiteId")
}
