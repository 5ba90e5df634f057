/*
 * Returns null for any argument, and INSTANCE is the one shared instance.
 */
package com.prinovia.app.ui;

import kotlin.jvm.functions.Function1;

public final class PartidaNoContentType<T> implements Function1<T, Object> {
    public static final PartidaNoContentType INSTANCE = new PartidaNoContentType();

    @Override
    public final Object invoke(T it) {
        return null;
    }
}
