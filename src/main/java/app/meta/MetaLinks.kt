/*
 * Builds the download address of a theme's zipped meta content, picking the host from separate and
 * the device segment from isTablet.
 */
package app.meta

import com.jalralix.threetiles.theme.Theme
import java.util.Locale

fun Theme.metaContentLink(isTablet: Boolean, separate: Boolean): String {
    val device = if (isTablet) "tablet" else "phone"
    val host = if (separate) {
        "content-a"
    } else {
        "content-b"
    }
    return "https://$host.cdn.example/media/content-storage/3-tiles-gp/3tiles-meta-${
        id.lowercase(
            Locale.US
        )
    }-$device-webp.zip"
}
