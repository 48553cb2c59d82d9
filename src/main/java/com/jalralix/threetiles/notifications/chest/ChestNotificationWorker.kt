/*
 * Loads the chest title, subtitle and button strings through the app held by
 * ShowNotificationManager and shows them as one notification.
 */
package com.jalralix.threetiles.notifications.chest

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import notification.NotificationContent
import app.notification.ShowNotificationManager
import tile.master.connect.matching.game.R

@HiltWorker
class ChestNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val title = showNotificationManager.app.getString(R.string.tiles_notification_chest_almost_open_title)
        val subtitle = showNotificationManager.app.getString(R.string.tiles_notification_chest_almost_open_subtitle)
        val button = showNotificationManager.app.getString(R.string.tiles_notification_chest_almost_open_button)
        // The extras are null, so this notification carries no Bundle, and 13 is passed as the
        // second argument to show; the result is success unless a string lookup or show throws.
        showNotificationManager.show(NotificationContent(title, subtitle, button, null), 13)
        return Result.success()
    }
}
