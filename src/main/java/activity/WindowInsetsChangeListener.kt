package activity

import androidx.core.view.WindowInsetsCompat

/**
 * Told by the activity about every new set of window insets.
 */
interface WindowInsetsChangeListener {
    fun onWindowInsetsChanged(insets: WindowInsetsCompat)
}
