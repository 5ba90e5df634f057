/*
 * Singleton no-argument callback whose invocation does nothing.
 */
package com.prinovia.app.ui

private object AdminScreenNoop : () -> Unit {
    override fun invoke() {}
}
