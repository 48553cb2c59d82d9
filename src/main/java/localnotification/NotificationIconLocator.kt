/*
 * Finds a notification icon's file path by key. It checks for <key>.png in
 * download_3t_notification_icons under the app's files directory and returns that path if the file
 * exists, otherwise the result of fallbackIconPath for the same key.
 */
package localnotification

import android.app.Application
import java.io.File
import javax.inject.Inject

class NotificationIconLocator @Inject constructor(
    private val application: Application,
) {

    fun getIconPath(iconKey: String): String? {
        val filesDir = application.filesDir
        val downloadedRawPath = findIconFile(
            directory = listOf(filesDir, "download_3t_notification_icons").joinToString("/"),
            iconName = iconKey,
            fallback = {
                fallbackIconPath(iconKey)
            },
        )

        return downloadedRawPath
    }

    companion object {
        private fun findIconFile(
            directory: String,
            iconName: String,
            fallback: (() -> String?)?,
        ): String? {
            val file = File(directory, "$iconName.png")
            return if (file.exists()) {
                file.path
            } else {
                // When the fallback is null, a missing file yields null.
                fallback?.invoke()
            }
        }
    }
}
