/*
 * Posts work to the main thread behind an interface; the Android implementation queues each
 * runnable on a main-Looper Handler.
 */
package io.oblatec.internal.error

import android.os.Handler
import android.os.Looper

internal interface MainThreadHandler {
    fun post(runnable: Runnable)

    internal class AndroidMainThreadHandler : MainThreadHandler {
        private val handler = Handler(Looper.getMainLooper())

        override fun post(runnable: Runnable) {
            handler.post(runnable)
        }
    }
}
