/*
 * Holds the sign-out button label as a row-scoped composable lambda that shows only text, with no
 * icon.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
val PerfilScreenSairButtonContent: @Composable RowScope.() -> Unit = { Text("Sair da conta") }
