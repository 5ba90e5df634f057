package com.prinovia.app.ui

/** Resolve a chave do item na posição informada. */
private class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
