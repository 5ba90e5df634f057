/*
 * Row-scoped label that shows a saving text while salvandoPrazo is true, otherwise the save text.
 */
package com.prinovia.app.ui

private class SalvarPrazoLabel(
    private val salvandoPrazo: androidx.compose.runtime.MutableState<Boolean>
) {
    @androidx.compose.runtime.Composable
    fun androidx.compose.foundation.layout.RowScope.Content() {
        androidx.compose.material3.Text(text = if (salvandoPrazo.value) "Salvando…" else "Salvar prazo")
    }
}
