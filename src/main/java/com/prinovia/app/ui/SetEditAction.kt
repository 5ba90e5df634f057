/*
 * Stores the two score strings for this match in edits, replacing any earlier pair kept under its
 * idEvento.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.AdminPartida

internal class SetEditAction(
    private val edits: SnapshotStateMap<String, Pair<String, String>>,
    private val p: AdminPartida,
) : (String, String) -> Unit {
    override fun invoke(mm: String, vv: String) {
        edits[p.idEvento] = Pair(mm, vv)
    }
}
