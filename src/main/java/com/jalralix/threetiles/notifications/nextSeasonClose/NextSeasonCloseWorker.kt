/*
 * Posts one of two next-season notifications, chosen at random, both with the same unlock button
 * text. It sends the content through ShowNotificationManager with 3 as the second argument and
 * then reports success.
 */
package com.jalralix.threetiles.notifications.nextSeasonClose

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlin.random.Random

import notification.NotificationContent
import app.notification.ShowNotificationManager

import tile.master.connect.matching.game.R

@HiltWorker
class NextSeasonCloseWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Strings are read from the manager's app, not from the worker's appContext.
        val context = showNotificationManager.app
        val nextSeasonCloseContent =
            when (Random.nextInt(2)) {
                0 -> NotificationContent(
                    context.getString(R.string.tiles_notification_close_to_open_next_season_1_title),
                    context.getString(R.string.tiles_notification_close_to_open_next_season_1_subtitle),
                    context.getString(R.string.tiles_notification_unlock_button),
                    null,
                )
                else -> NotificationContent(
                    context.getString(R.string.tiles_notification_close_to_open_next_season_2_title),
                    context.getString(R.string.tiles_notification_close_to_open_next_season_2_subtitle),
                    context.getString(R.string.tiles_notification_unlock_button),
                    null,
                )
            }
        showNotificationManager.show(
            nextSeasonCloseContent,
            3
        )
        // Success is returned without calling any scheduler, unlike the morning worker, so this
        // worker does not queue a further run itself.
        return Result.success()
    }
}
