/*
 * Pair of counts, abertos and feitos, both zero unless given.
 */
package com.prinovia.app.data

data class Progresso(
    val abertos: Int = 0,
    val feitos: Int = 0,
)
