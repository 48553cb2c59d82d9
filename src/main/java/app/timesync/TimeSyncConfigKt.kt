/*
 * A disabled config always passes; an enabled one needs serverUrl to be an http or https URL that
 * also matches the platform web-URL pattern.
 */
package app.timesync

import android.util.Patterns
import android.webkit.URLUtil

import com.jalralix.threetiles.utils.time.TimeSyncConfig

fun TimeSyncConfig.isValid(): Boolean {
    return !isEnabled ||
        (
            URLUtil.isNetworkUrl(serverUrl) &&
                Patterns.WEB_URL.matcher(serverUrl).matches()
            )
}
