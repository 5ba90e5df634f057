/*
 * Turns a per-item key function into an index-based one. invoke fetches the element at that index
 * and returns whatever key yields for it.
 */
package com.prinovia.app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PartidaItemKey<T> implements Function1<Integer, Object> {
    private final Function1 key;
    private final List<? extends T> items;

    public PartidaItemKey(Function1 key, List<? extends T> items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public Object invoke(Integer index) {
        return invoke(index.intValue());
    }

    public final Object invoke(int index) {
        return this.key.invoke(this.items.get(index));
    }
}
