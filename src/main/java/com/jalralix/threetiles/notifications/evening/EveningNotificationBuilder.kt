package com.jalralix.threetiles.notifications.evening

import android.content.Context
import notification.NotificationContent
import tile.master.connect.matching.game.R

/**
 * Makes an evening reminder from its texts, with the play button and no extras.
 */
class EveningNotificationBuilder(val context: Context) {

    fun createContent(title: String, subtitle: String) = NotificationContent(
        title,
        subtitle,
        context.getString(R.string.tiles_notification_play_button),
        null
    )
}
