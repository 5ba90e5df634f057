/*
 * Confirm action for the date picker: it copies the chosen day, if any, into the deadline text
 * state as an ISO date, then closes the picker.
 */
package com.prinovia.app.ui

private class DataPrazoSelecionada(
    private val dateState: androidx.compose.material3.DatePickerState,
    private val dataPrazo: androidx.compose.runtime.MutableState<String>,
    private val mostrarData: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    @OptIn(markerClass = [androidx.compose.material3.ExperimentalMaterial3Api::class])
    override fun invoke() {
        val ms = dateState.selectedDateMillis
        // With no day chosen, the previous deadline text is kept unchanged.
        if (ms != null) {
            // The picker reports the selected day as UTC midnight
            val d = java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneOffset.UTC).toLocalDate()
            // LocalDate.toString gives yyyy-MM-dd, so 0 millis becomes "1970-01-01".
            dataPrazo.value = d.toString()
        }
        // This runs even without a selection, so confirming still closes the picker.
        mostrarData.value = false
    }
}
