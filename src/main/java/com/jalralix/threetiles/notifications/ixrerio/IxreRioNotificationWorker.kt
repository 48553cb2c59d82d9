/*
 * Shows a daily bonus notification, advances a stored notification counter, may present a new
 * gift, and then calls NotificationScheduler.scheduleIxreRioNotification. The counter, read before
 * showing, goes into the notification extras and is incremented only after show returns. Gift
 * state is kept on IxreRioManager: the isGiftPresented flag, the presented and taken time prefs,
 * the giftPresentedSubject, and onGiftPresented.
 */
package com.jalralix.threetiles.notifications.ixrerio

import android.content.Context
import android.os.Bundle
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ixrerio.IxreRioManager
import notification.NotificationContent
import tiles.game.core.notifications.NotificationScheduler
import app.notification.ShowNotificationManager
import tile.master.connect.matching.game.R

@HiltWorker
class IxreRioNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val ixreRioManager: IxreRioManager,
    private val showNotificationManager: ShowNotificationManager,
    private val notificationScheduler: NotificationScheduler
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val notificationOrder = ixreRioManager.generalPrefs.ixreRioNotificationOrder.get()
        val builder = showNotificationManager.ixreRioNotificationBuilder.get()
        val title = builder.context.getString(R.string.tiles_notification_daily_bonus_title)
        val subtitle = builder.context.getString(R.string.tiles_notification_daily_bonus_subtitle)
        val button = builder.context.getString(R.string.tiles_notification_daily_bonus_button)
        val extras = Bundle()
        // The counter value sits under the key DAILY_GIFT_NOTIFICATION_ORDER, so the notification
        // carries the count from before this run's increment.
        extras.putInt("DAILY_GIFT_NOTIFICATION_ORDER", notificationOrder)
        showNotificationManager.show(NotificationContent(title, subtitle, button, extras), 7)

        // The pref is read again rather than reusing notificationOrder, then stored plus one; a
        // stored 4 becomes 5 for the next run.
        val currentOrder = ixreRioManager.generalPrefs.ixreRioNotificationOrder.get()
        ixreRioManager.generalPrefs.ixreRioNotificationOrder.set(currentOrder + 1)

        // Present a new gift once the waiting interval since the last taken gift has passed
        if (!ixreRioManager.isGiftPresented) {
            val currentTimeMillis = System.currentTimeMillis()
            val presentedTime = ixreRioManager.presentedGiftTimePref.get()
            val takenTime = ixreRioManager.takenGiftTimePref.get()
            // Both conditions must hold: a take newer than the last presentation, and enough hours
            // since that take. If intervalHours(4) returned 6, 6 × 3600000 = 21600000 ms, so a
            // gift taken at 10:00 is presented on a run at 16:00 or later but not at 15:59.
            if (takenTime > presentedTime &&
                ixreRioManager.giftConfig.intervalHours(4) * 3600000L + takenTime <= currentTimeMillis
            ) {
                // Setting presentedGiftTimePref to now makes takenTime > presentedTime false until
                // a newer take is stored, so the same take cannot present a second gift.
                ixreRioManager.isGiftPresented = true
                ixreRioManager.giftPresentedSubject.onNext(true)
                ixreRioManager.presentedGiftTimePref.set(currentTimeMillis)
                ixreRioManager.onGiftPresented()
            }
        }
        // Runs whether or not a gift was presented.
        notificationScheduler.scheduleIxreRioNotification()
        return Result.success()
    }
}
