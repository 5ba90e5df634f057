/*
 * Builds route bolao/{id} from an Int; for example, 7 navigates to bolao/7.
 */
package com.prinovia.app.ui

import androidx.navigation.NavController

internal class NavBolao(private val nav: NavController) : (Int) -> Unit {
    override fun invoke(bolaoId: Int) = nav.navigate("bolao/$bolaoId")
}
