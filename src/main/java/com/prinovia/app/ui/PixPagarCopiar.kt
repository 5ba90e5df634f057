/*
 * Zero-argument callback that puts a PixInfo's copy-paste code on the clipboard.
 */
package com.prinovia.app.ui

import androidx.compose.ui.text.AnnotatedString

internal class PixPagarCopiar(
    private val clipboard: androidx.compose.ui.platform.ClipboardManager,
    private val p: com.prinovia.app.data.PixInfo,
) : () -> Unit {
    override fun invoke() {
        // A null copiaCola copies an empty string.
        clipboard.setText(AnnotatedString(p.copiaCola ?: ""))
    }
}
