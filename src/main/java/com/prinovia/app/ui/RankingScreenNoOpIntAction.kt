/*
 * A callback taking an Int that ignores the value entirely.
 */
package com.prinovia.app.ui

private object RankingScreenNoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
