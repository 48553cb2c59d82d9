/*
 * Writes and reads an Intent's live notification tag as one string extra; a missing tag reads as
 * null.
 */
package app.notifications.liveactivity

import android.content.Intent

const val LIVE_NOTIFICATION_TAG_EXTRA = "LiveNotificationTag"

fun Intent.setLiveNotificationTag(tag: String) {
    putExtra(LIVE_NOTIFICATION_TAG_EXTRA, tag)
}

val Intent.liveNotificationTag: String?
    get() = getStringExtra(LIVE_NOTIFICATION_TAG_EXTRA)
