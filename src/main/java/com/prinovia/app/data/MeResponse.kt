/*
 * Pairs an ok flag with a Usuario that stays null unless supplied.
 */
package com.prinovia.app.data

data class MeResponse(
    val ok: Boolean = false,
    val usuario: Usuario? = null
)
