/*
 * Zero-argument callback that passes the captured bolão's id to onAbrirBolao when invoked.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.HomeBolao

internal class HomeBolaoOpenAction(
    private val onAbrirBolao: (Int) -> Unit,
    private val bolao: HomeBolao,
) : () -> Unit {
    override fun invoke() {
        onAbrirBolao(bolao.id)
    }
}
