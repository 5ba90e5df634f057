/*
 * Bold "Perfil" title, kept as a composable value for an app bar slot.
 */
package com.prinovia.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@JvmField
val PerfilScreenTitle: @Composable () -> Unit = { Text("Perfil", fontWeight = FontWeight.Bold) }
