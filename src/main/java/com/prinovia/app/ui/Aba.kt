package com.prinovia.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** Definição de uma aba: rótulo + ícone. */
internal data class Aba(val rotulo: String, val icone: ImageVector)
