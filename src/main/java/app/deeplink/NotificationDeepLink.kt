/*
 * Deep link from a notification intent, with its open type, live tag and extras.
 */
package app.deeplink

import android.os.Bundle
import app.trigger.LocalNotificationOpenType

data class NotificationDeepLink(
    val openType: LocalNotificationOpenType?,
    val liveNotificationTag: String? = null,
    val arguments: Bundle? = null,
) : DeepLink()
