/*
 * Shows a one-time reminder notification about an unfinished tutorial from a background
 * WorkManager job. Hilt injects the notification manager and the preferences, and WorkManager
 * supplies the context and parameters through assisted injection. Each run reads a stored boolean
 * flag. When the flag is false, the job builds one of two notification texts at random, shows it
 * and then sets the flag, so later runs do nothing.
 */
package com.jalralix.threetiles.notifications.tutorNotFinished

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.prefs.GamePrefs as GeneralPrefs
import kotlin.random.Random
import notification.NotificationContent
import app.notification.ShowNotificationManager
import com.f2prateek.rx.preferences2.Preference
import tile.master.connect.matching.game.R

@HiltWorker
class TutorNotFinishedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val generalPrefs: GeneralPrefs,
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        val isShownPreference: Preference<Boolean> = generalPrefs.isTutorNotFinishedLocalShown
        // The flag is set only after show returns, so the notification is skipped only once a run
        // has reached the end of this block.
        if (!isShownPreference.get()) {
            showNotificationManager.apply {
                // Pick one of the two tutorial reminder texts at random
                val notification = if (Random.nextInt(2) == 0) {
                    NotificationContent(
                        app.getString(R.string.tiles_notification_not_finished_tutorial_1_title),
                        app.getString(R.string.tiles_notification_not_finished_tutorial_1_subtitle),
                        buttonText = app.getString(R.string.tiles_notification_play_button),
                        null
                    )
                } else {
                    NotificationContent(
                        app.getString(R.string.tiles_notification_not_finished_tutorial_2_title),
                        app.getString(R.string.tiles_notification_not_finished_tutorial_2_subtitle),
                        buttonText = app.getString(R.string.tiles_notification_play_button),
                        null
                    )
                }
                // The second argument is passed through unchanged to the manager's show method.
                show(notification, 2)
            }
            isShownPreference.set(true)
        }
        // Success is reported whether or not a notification was shown, so a run that skips is not
        // retried.
        return Result.success()
    }
}
