/*
 * True only for notification links that carry a live notification tag.
 */
package app.deeplink

fun DeepLink.isFromLiveNotification(): Boolean {
  return this is NotificationDeepLink && liveNotificationTag != null
}
