package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

/**
 * Filter for the message field: at most 240 chars.
 */
internal class PushMsgFilter(
    private val pushMsg: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Truncates instead of rejecting: pasting 300 chars keeps the first 240.
        pushMsg.value = it.take(240)
    }
}
