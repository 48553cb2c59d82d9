/*
 * Helpers for edge-to-edge fullscreen windows and dialogs, screen size in pixels, and the
 * display-cutout top inset. showFullScreen calls configFullscreen, which stops the window fitting
 * system windows and then calls ensureFullscreen to hide the system bars. setupInsets installs a
 * listener that hands the cutout's safe top inset to a caller callback.
 */
package app.campaign

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun applySafeTopInset(apply: (Int) -> Unit, v: View, insets: WindowInsets) {
    // Only the cutout's safe top inset is used, not the status bar height; with no cutout the
    // callback gets 0.
    val topInset = insets.displayCutout?.safeInsetTop ?: 0
    apply.invoke(topInset)
}

fun Window.configFullscreen() {
    val window = this
    // Content is laid out behind the system bars before they are hidden.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.ensureFullscreen()
}

fun Window.ensureFullscreen() {
    val window = this
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // Swiping shows the bars only for a moment, and then they hide again.
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun View.setupInsets(apply: (Int) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The listener is installed only on API 28 and above, so on older devices apply is never
        // called.
        setOnApplyWindowInsetsListener { v, insets ->
            applySafeTopInset(apply, v, insets)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}

fun Dialog.showFullScreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window?.attributes?.layoutInDisplayCutoutMode = 1
    }
    // The window stays non-focusable while it is made fullscreen and shown, and the flag is
    // cleared after show() so the dialog can take focus again.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
    window?.configFullscreen()
    show()
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

/**
 * Returns null when the dialog has no window.
 */
fun Dialog.ensureFullscreen(): Unit? {
    return window?.ensureFullscreen()
}
