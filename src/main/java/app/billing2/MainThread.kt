package app.billing2

import android.os.Handler
import android.os.Looper

// Runs the block right away on the main thread, otherwise posts it there
fun mainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block.invoke()
    } else {
        // Off the main thread, the block runs only after this function returns.
        Handler(Looper.getMainLooper())
                .post(block)
    }
}
