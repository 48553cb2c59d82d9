/*
 * Thread checks for code that must run on the main thread and code that must not. Each compares
 * the main looper's thread with the current thread, and a null main looper passes both checks.
 * Both go through this file's assert, so neither check stops execution.
 */
package app.ui2

import android.os.Looper

internal inline fun assertUIThread() {
    assert(Looper.getMainLooper() == null || Looper.getMainLooper()?.thread == Thread.currentThread()) {
        "expected to be on the UI thread but running thread ${Thread.currentThread().name}"
    }
}

internal inline fun assertNotUIThread() {
    assert(Looper.getMainLooper() == null || Looper.getMainLooper()?.thread != Thread.currentThread()) {
        "expected to not be on the UI thread but running thread ${Thread.currentThread().name}"
    }
}

// The condition is not acted on and the message is never built.
internal inline fun assert(condition: Boolean, lazyMessage: () -> Any) {
}
