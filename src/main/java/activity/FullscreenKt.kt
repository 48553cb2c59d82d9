/*
 * Provides fullscreen helpers for windows, dialogs, activities and dialog fragments that hide the
 * system bars. Every variant delegates to the Window functions, and the null-safe calls do nothing
 * when no window or dialog exists.
 */
package activity

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment

/**
 * Lets content draw behind the system bars and then hides them.
 */
fun Window.configFullscreen() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    ensureFullscreen()
}

fun Window.ensureFullscreen() {
    val insetsController = WindowCompat.getInsetsController(this, decorView)
    // Hidden bars reappear temporarily after a swipe.
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
}

fun Dialog.configFullscreen() {
    // Passing the flag as its own mask sets only that bit. completeFullscreen later clears it.
    window?.run {
        setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        configFullscreen()
    }
}

fun Dialog.ensureFullscreen() = window?.ensureFullscreen()

fun Activity.configFullscreen() = window?.configFullscreen()

fun Activity.ensureFullscreen() = window?.ensureFullscreen()

fun DialogFragment.configFullscreen() = dialog?.configFullscreen()

/**
 * Undoes the FLAG_NOT_FOCUSABLE set by Dialog.configFullscreen, so call it after configFullscreen.
 */
fun DialogFragment.completeFullscreen() =
    dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
