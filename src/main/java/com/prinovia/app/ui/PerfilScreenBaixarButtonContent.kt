/*
 * Holds the download-and-install button label as a row-scoped composable lambda that draws a
 * download icon, an 8 dp gap and the text. The icon is decorative because its content description
 * is null.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver matches the content slot of a Material3 Button, which supplies the row
 * this lambda lays out.
 */
@JvmField
val PerfilScreenBaixarButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Download, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Baixar e instalar")
}
