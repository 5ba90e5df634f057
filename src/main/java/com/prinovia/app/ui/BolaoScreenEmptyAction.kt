/*
 * A no-op () -> Unit, for handlers that must do nothing.
 */
package com.prinovia.app.ui

internal class BolaoScreenEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
