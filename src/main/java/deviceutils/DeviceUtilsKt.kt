package deviceutils

import android.content.Context
import android.content.res.Configuration

/**
 * True while the current configuration is landscape.
 */
fun Context.isLand(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
