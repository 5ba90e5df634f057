/*
 * Adapts a per-item content-type function to the index-based form a lazy list uses. Each index
 * fetches its element from items, and the element is passed to contentType.
 */
package com.prinovia.app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PartidaItemContentType<T> implements Function1<Integer, Object> {
    private final Function1 contentType;
    private final List<? extends T> items;

    public PartidaItemContentType(Function1 contentType, List<? extends T> items) {
        this.contentType = contentType;
        this.items = items;
    }

    @Override
    public Object invoke(Integer index) {
        return invoke(index.intValue());
    }

    public final Object invoke(int index) {
        // An index outside items throws from List.get.
        return this.contentType.invoke(this.items.get(index));
    }
}
