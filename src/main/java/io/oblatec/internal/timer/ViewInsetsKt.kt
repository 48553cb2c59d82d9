/*
 * Queues one-shot window-inset callbacks per view. The first callback for a view installs the
 * insets listener on the main thread and requests insets once the view is attached. applyInsets
 * runs the queued callbacks, drops them, and then continues default dispatch. Changes to the map
 * hold its lock, so adding and draining callbacks never interleave.
 */
package io.oblatec.internal.timer

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

@VisibleForTesting
internal val viewListenersMap = ConcurrentHashMap<View, CopyOnWriteArrayList<(View, WindowInsetsCompat) -> Unit>>()

private val mainHandler = Handler(Looper.getMainLooper())

internal fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Listeners run once, then are dropped for this view
    synchronized(viewListenersMap) {
        val list = viewListenersMap[v]?.toList() ?: emptyList()
        list.forEach { listener -> listener(v, insets) }
        // With the entry gone, the next callback on this view installs the listener and requests
        // insets again.
        viewListenersMap.remove(v)
    }

    return ViewCompat.onApplyWindowInsets(v, insets)
}

internal fun View.installInsetsListener() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> applyInsets(v, insets) }

    requestApplyInsetsWhenAttached()
}

internal fun View.doOnApplyWindowInsets(
    f: (View, WindowInsetsCompat) -> Unit,
) {
    val needsInstall = synchronized(viewListenersMap) {
        val list = viewListenersMap.getOrPut(this) { CopyOnWriteArrayList() }
        list.add(f)
        // Only install if this was the first listener for this view
        list.size == 1
    }

    if (needsInstall) {
        // Installing the listener touches the view, so it must run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            installInsetsListener()
        } else {
            mainHandler.post { installInsetsListener() }
        }
    }
}

internal fun View.requestApplyInsetsWhenAttached() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        mainHandler.post { requestApplyInsetsWhenAttached() }
        return
    }
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Detaching itself first means the request fires only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(this@requestApplyInsetsWhenAttached)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // no-op
            }
        })
    }
}
