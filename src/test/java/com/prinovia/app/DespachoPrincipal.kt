package com.prinovia.app

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.test.TestCoroutineScheduler

/**
 * The dispatcher for the compositions' effects in the tests. Compose's own test dispatcher is
 * unconfined, so a coroutine would resume on OkHttp's thread after a request and write the screen's
 * state there while the main thread composes (a dialog's first composition can then miss the write
 * for good). This one resumes on the main thread, as on a device: at once when already on it,
 * otherwise through the main looper. Virtual time stays the test clock's.
 */
internal class DespachoPrincipal : DespachoBase() {
    private val principal = Handler(Looper.getMainLooper())

    override val scheduler = TestCoroutineScheduler()

    // Compose's test interceptor asks once, when a coroutine starts, and never wraps it if the answer is no.
    override fun isDispatchNeeded(context: CoroutineContext) = true

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.run() else principal.post(block)
    }
}
