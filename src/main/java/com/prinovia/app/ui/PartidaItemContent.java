/*
 * Renders one row of a lazy list of Partida matches by passing the match, the current time and any
 * pending home and away text to JogoPalpite. Pending guesses live in the shared edits map, keyed
 * by match id and holding Pairs of strings. Typing writes a new Pair back into that map, and the
 * row reads it on its next composition. Tapping edit stores the match in editarPartida.
 */
package com.prinovia.app.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import com.prinovia.app.data.Partida;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PartidaItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List items;
    private final SnapshotStateMap edits;
    private final MutableLongState agora;
    private final MutableState editarPartida;

    public PartidaItemContent(List items, SnapshotStateMap edits, MutableLongState agora, MutableState editarPartida) {
        this.items = items;
        this.edits = edits;
        this.agora = agora;
        this.editarPartida = editarPartida;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        invoke(scope, index.intValue(), composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma");
        // Compose change flags: skip the item when neither the scope nor the index changed
        int dirty;
        // Bits 1–3 (mask 14) carry the scope's status; when the caller left them at 0, the
        // composer is asked, giving 4 for changed or 2 for unchanged.
        if ((changed & 14) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The index uses bits 4–6 (mask 112) the same way, with 32 for changed and 16 for
        // unchanged.
        if ((changed & 112) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipping needs exactly bits 2, 16 and 128 within mask 731, as when scope and index both
        // report unchanged, and the composer must also allow skipping.
        if ((dirty & 731) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
        }
        Partida partida = (Partida) this.items.get(index);
        composer.startReplaceableGroup(-1866152673);
        // Reading the state during composition subscribes this row, so a new time value recomposes
        // it.
        long agoraAt = this.agora.getLongValue();
        Pair editCasa = (Pair) this.edits.get(partida.getId());
        String casa = editCasa != null ? (String) editCasa.getFirst() : null;
        // A missing map entry or a null first component becomes "", so JogoPalpite always gets
        // non-null text.
        if (casa == null) {
            casa = "";
        }
        // This is the same entry as above; its second component is the away value.
        Pair editFora = (Pair) this.edits.get(partida.getId());
        String fora = editFora != null ? (String) editFora.getSecond() : null;
        if (fora == null) {
            fora = "";
        }
        PalpitesScreenKt.JogoPalpite(partida, agoraAt, casa, fora,
                (Function2<String, String, Unit>) (m, v) -> {
                    // Replaces the whole Pair for this id, so each callback must supply both
                    // strings.
                    this.edits.put(partida.getId(), new Pair<>(m, v));
                    return Unit.INSTANCE;
                },
                (Function0<Unit>) () -> {
                    this.editarPartida.setValue(partida);
                    return Unit.INSTANCE;
                },
                composer, Partida.$stable);
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
