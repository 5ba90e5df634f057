/*
 * A private function object whose invocation takes nothing and does nothing.
 */
package com.prinovia.app.ui

private object PerfilScreenNoOp6 : () -> Unit {
    override fun invoke() {}
}
