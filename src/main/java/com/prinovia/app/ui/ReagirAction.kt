/*
 * Binds one reaction key to the callback, so invoking it forwards that key.
 */
package com.prinovia.app.ui

private class ReagirAction(
    private val onReagir: (String) -> Unit,
    private val chave: String,
) : () -> Unit {
    override fun invoke() = onReagir(chave)
}
