/*
 * Stores an edited pair of strings under the match's id in the edits map, replacing any earlier
 * pair.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.prinovia.app.data.Partida

internal class PalpitesEditSave(
    private val edits: SnapshotStateMap<Int, Pair<String, String>>,
    private val partida: Partida,
) : (String, String) -> Unit {
    override fun invoke(m: String, v: String) {
        edits[partida.id] = Pair(m, v)
    }
}
