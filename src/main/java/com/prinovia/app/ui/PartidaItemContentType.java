package com.prinovia.app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PartidaItemContentType<T> implements Function1<Integer, Object> {
    private final Function1 contentType;
    private final List<? extends T> items;

    public PartidaItemContentType(Function1 function1, List<? extends T> list) {
        this.contentType = function1;
        this.items = list;
    }

    @Override
    public Object invoke(Integer index) {
        return invoke(index.intValue());
    }

    /**
     * Looks up the item at index and applies contentType to it. The index must lie within items or
     * List.get throws.
     */
    public final Object invoke(int index) {
        Function1 function1 = this.contentType;
        T item = this.items.get(index);
        return function1.invoke(item);
    }
}
