/*
 * Shows an evening notification with one of six title and subtitle pairs, then calls
 * NotificationScheduler.scheduleEveningNotification. An EveningNotificationBuilder is built from
 * the app held by ShowNotificationManager. Its context loads the strings, and its createContent
 * wraps them into the content that ShowNotificationManager shows.
 */
package com.jalralix.threetiles.notifications.evening

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlin.random.Random
import tiles.game.core.notifications.NotificationScheduler
import app.notification.ShowNotificationManager
import tile.master.connect.matching.game.R

@HiltWorker
class EveningNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val notificationScheduler: NotificationScheduler
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val eveningNotificationBuilder = EveningNotificationBuilder(showNotificationManager.app)
        val context = eveningNotificationBuilder.context
        // Pick one of the six day texts at random
        val content = when (Random.nextInt(6)) {
            0 -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_1_title),
                context.getString(R.string.tiles_notification_day_1_subtitle)
            )
            1 -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_2_title),
                context.getString(R.string.tiles_notification_day_2_subtitle)
            )
            2 -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_3_title),
                context.getString(R.string.tiles_notification_day_3_subtitle)
            )
            3 -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_4_title),
                context.getString(R.string.tiles_notification_day_4_subtitle)
            )
            4 -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_5_title),
                context.getString(R.string.tiles_notification_day_5_subtitle)
            )
            else -> eveningNotificationBuilder.createContent(
                context.getString(R.string.tiles_notification_day_6_title),
                context.getString(R.string.tiles_notification_day_6_subtitle)
            )
        }
        // Showing comes first: if a string lookup or show throws, the worker ends in failure and
        // scheduleEveningNotification is not reached for this run.
        showNotificationManager.show(content, 5)
        notificationScheduler.scheduleEveningNotification()
        return Result.success()
    }
}
