/*
 * Tints the progress bar's indeterminate drawable with the theme's text100 colour, or does nothing
 * when that colour is null.
 */
package app.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ProgressBar
import app.ui.theme.ConsentTheme

fun ProgressBar.style(theme: ConsentTheme) {
    theme.colorPalette.text100?.let {
        indeterminateDrawable?.colorFilter = PorterDuffColorFilter(it.toInt(), PorterDuff.Mode.SRC_IN)
    }
}
