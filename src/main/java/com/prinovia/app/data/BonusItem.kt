/*
 * Pairs a bonus label with its integer point value.
 */
package com.prinovia.app.data

data class BonusItem(val rotulo: String = "", val pontos: Int = 0)
