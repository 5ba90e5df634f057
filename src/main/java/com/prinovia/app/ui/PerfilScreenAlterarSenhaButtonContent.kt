/*
 * Row-scoped content for the change-password button, holding only its label.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
val PerfilScreenAlterarSenhaButtonContent: @Composable RowScope.() -> Unit = { Text("Alterar senha") }
