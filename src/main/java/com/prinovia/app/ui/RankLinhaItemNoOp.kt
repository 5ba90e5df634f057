/*
 * A no-argument callback that ignores every call and does nothing.
 */
package com.prinovia.app.ui

private object RankLinhaItemNoOp : () -> Unit {
    override fun invoke() {
    }
}
