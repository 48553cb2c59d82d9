/*
 * Posts one of two not-start-playing notifications, chosen at random, both with the same play
 * button text. It sends the content through ShowNotificationManager with 4 as the second argument
 * and then reports success without rescheduling anything.
 */
package com.jalralix.threetiles.notifications.notStartPlaying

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
class NotStartPlayingWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val context = showNotificationManager.app
        // nextInt(2) returns 0 or 1, so 0 selects the first title and subtitle and 1 reaches else
        // for the second; the fourth argument is null in both.
        val notStartPlayingContent = when (Random.nextInt(2)) {
            0 -> NotificationContent(
                context.getString(R.string.tiles_notification_not_start_playing_1_title),
                context.getString(R.string.tiles_notification_not_start_playing_1_subtitle),
                context.getString(R.string.tiles_notification_play_button),
                null
            )
            else -> NotificationContent(
                context.getString(R.string.tiles_notification_not_start_playing_2_title),
                context.getString(R.string.tiles_notification_not_start_playing_2_subtitle),
                context.getString(R.string.tiles_notification_play_button),
                null
            )
        }
        // show runs synchronously inside doWork; if it throws, Result.success() is never reached.
        showNotificationManager.show(
            notStartPlayingContent,
            4
        )
        return Result.success()
    }
}
