package com.prinovia.app.ui

/** Zonas de classificação de uma linha do ranking. */
internal enum class ZonaRank { CAMPEAO, PALPITEIRO, NEUTRO, REBAIXAMENTO, NENHUMA }
