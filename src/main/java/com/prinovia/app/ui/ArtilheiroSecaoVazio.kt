/*
 * Callback that does nothing, for places that need a no-op lambda.
 */
package com.prinovia.app.ui

private class ArtilheiroSecaoVazio : () -> Unit
{
    override fun invoke() {
    }
}
