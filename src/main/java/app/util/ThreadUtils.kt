/*
 * Runs a block on the main thread: immediately when already there, otherwise posted for later.
 */
package app.util

import android.os.Handler
import android.os.Looper

inline fun mainThread(crossinline block: () -> Unit) {
    val mainLooper: Looper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) {
        block()
    } else {
        val handler = Handler(mainLooper)
        handler.post { block() }
    }
}
