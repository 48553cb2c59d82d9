/*
 * Shows one of five morning notifications, picked at random, and then asks the notification
 * scheduler to reschedule. doWork creates a MorningContentBuilder from the manager's app context
 * and reads each title and subtitle from string resources. It passes the built content to
 * ShowNotificationManager.show with 6 as the second argument, calls reschedule, and reports
 * success.
 */
package com.jalralix.threetiles.notifications.morning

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
class MorningNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val notificationScheduler: NotificationScheduler,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // The builder is created from the manager's app rather than the worker's appContext, and
        // its context supplies every string below.
        val contentBuilder =
            MorningContentBuilder(showNotificationManager.app)
        showNotificationManager.show(
            when (Random.nextInt(5)) {
                0 -> contentBuilder.build(
                    contentBuilder.context.getString(R.string.tiles_notification_morning_1_title),
                    contentBuilder.context.getString(R.string.tiles_notification_morning_1_subtitle)
                )
                1 -> contentBuilder.build(
                    contentBuilder.context.getString(R.string.tiles_notification_morning_2_title),
                    contentBuilder.context.getString(R.string.tiles_notification_morning_2_subtitle)
                )
                2 -> contentBuilder.build(
                    contentBuilder.context.getString(R.string.tiles_notification_morning_3_title),
                    contentBuilder.context.getString(R.string.tiles_notification_morning_3_subtitle)
                )
                3 -> contentBuilder.build(
                    contentBuilder.context.getString(R.string.tiles_notification_morning_4_title),
                    contentBuilder.context.getString(R.string.tiles_notification_morning_4_subtitle)
                )
                else -> contentBuilder.build(
                    contentBuilder.context.getString(R.string.tiles_notification_morning_5_title),
                    contentBuilder.context.getString(R.string.tiles_notification_morning_5_subtitle)
                )
            }, 6
        )
        // This runs only after show returns, so an exception from show skips the reschedule and
        // Result.success() is never reached.
        notificationScheduler.reschedule()
        return Result.success()
    }
}
