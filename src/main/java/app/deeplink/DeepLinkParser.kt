/*
 * Turns an incoming intent into a deep link. Notification intents are checked first and take a
 * copy of all extras. Otherwise a URI comes from a deeplink extra or the intent data, must match
 * the configured scheme, and is mapped by its host.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.di.AppConfig
import app.notification.localNotificationOpenType
import app.notification.notificationTrigger
import app.notifications.liveactivity.liveNotificationTag
import com.jalralix.threetiles.tle.data.TleCategory
import java.util.Locale

internal fun Intent.parseDeepLink(appConfig: AppConfig): DeepLink? {
    val args = Bundle()
    // A fresh Bundle holding the extras, left empty when the intent has none.
    extras?.let(args::putAll)

    val notificationTrigger = this.notificationTrigger
    val openNotificationType = this.localNotificationOpenType
    // Either marker alone makes this a notification link, even when the open type is null.
    if (notificationTrigger != null || openNotificationType != null) {
        val liveNotificationTag = this.liveNotificationTag
        return NotificationDeepLink(openNotificationType, liveNotificationTag, args)
    }

    // An explicit "deeplink" extra takes precedence over the intent's data URI.
    val uri = extras?.keySet()
        ?.firstOrNull {
            // The key is matched ignoring case, so "DeepLink" also counts, and the first matching
            // key is used.
            it.equals("deeplink", ignoreCase = true)
        }
        ?.let { getStringExtra(it) }
        ?.takeIf { it.isNotEmpty() }
        .run {
            // A failed parse gives null, so control falls back to the intent data, as it does for
            // an empty value.
            runCatching {
                this?.let { Uri.parse(it) }
            }.getOrNull()
        }
        ?: data
        ?: return null

    val scheme = uri.scheme
    if (scheme != appConfig.appUrlScheme) return null

    // The host is lowercased with Locale.US, so "TLE_Internal" maps like "tle_internal". Unknown
    // or missing hosts give null.
    val host = uri.host?.lowercase(Locale.US)
    return when (host) {
        "core" -> CoreDeepLink
        "tle_internal" -> UriTleDeepLink(
            isInternal = true,
            tleCategory = TleCategory.Full
        )

        "tle_external" -> UriTleDeepLink(
            isInternal = false,
            tleCategory = TleCategory.Full
        )

        "stle_internal" -> UriTleDeepLink(
            isInternal = true,
            tleCategory = TleCategory.Short
        )

        "stle_external" -> UriTleDeepLink(
            isInternal = false,
            tleCategory = TleCategory.Short
        )

        "start_session_promo" -> BonusPromoDeepLink

        "advent_internal" -> UriTleDeepLink(
            isInternal = true,
            tleCategory = TleCategory.Advent
        )

        "advent_external" -> UriTleDeepLink(
            isInternal = false,
            tleCategory = TleCategory.Advent
        )

        else -> null
    }
}
