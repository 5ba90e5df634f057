package com.prinovia.app.data

/** Placar de um palpite. */
data class Palpite(val m: Int = 0, val v: Int = 0)
