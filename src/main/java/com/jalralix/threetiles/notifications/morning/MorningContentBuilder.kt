package com.jalralix.threetiles.notifications.morning

import android.content.Context
import notification.NotificationContent
import tile.master.connect.matching.game.R

/**
 * Makes a morning reminder from its texts, with the play button and no extras.
 */
class MorningContentBuilder(val context: Context) {

    fun build(title: String, subtitle: String) = NotificationContent(
        title,
        subtitle,
        context.getString(R.string.tiles_notification_play_button),
        null
    )
}
