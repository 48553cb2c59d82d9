/*
 * Turns a fired notification broadcast into a one-shot WorkManager job. buildIntentCustom targets
 * this receiver and attaches LocalNotificationData when given; onReceive reads that data back,
 * picks a worker class from the trigger type or, failing a match, from the open type, copies the
 * data's fields into WorkManager Data under fixed ARG_ keys and enqueues the request. The receiver
 * shows no notification itself and returns once the job is queued.
 */
package com.jalralix.threetiles.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.notification.notificationData
import app.notification.setNotificationData
import app.optional.putEnum
import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType
import com.jalralix.threetiles.notifications.custom_locals.CustomLocalNotificationWorker
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import com.jalralix.threetiles.notifications.ixrerio.CustomIxreRioNotificationWorker
import com.jalralix.threetiles.notifications.dailywheel.DailyWheelNotificationWorker
import com.jalralix.threetiles.notifications.free_boosters_on_exit.FreeBoostersOnExitWorker
import com.jalralix.threetiles.notifications.subscription_gift.SubscriptionGiftNotificationWorker
import com.jalralix.threetiles.notifications.tleAlmostEnded.TleAlmostEndedWorker
import com.jalralix.threetiles.notifications.tleLevelUnlocked.TleLevelUnlockedWorker
import com.jalralix.threetiles.notifications.tleStarted.LocalTleStartedWorker
import logging.ErrorLogger

class NotificationEventReceiver : BroadcastReceiver() {

    companion object {
        fun buildIntentCustom(
            context: Context,
            data: LocalNotificationData?,
        ): Intent {
            val intent = Intent(context, NotificationEventReceiver::class.java)
            // With null data the intent names only the receiver class, which is how the scheduler
            // builds intents for cancelling.
            data?.let { intent.setNotificationData(it) }
            return intent
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ErrorLogger.tree.d("[NotificationEventReceiver] onReceive")
        // Data can be null, for example for an intent built without it; then both whens fall to
        // else and CustomLocalNotificationWorker runs with empty input.
        val data = intent.notificationData
        // Trigger type takes priority: a TleStarted trigger maps to LocalTleStartedWorker whatever
        // its open type, and only unmatched triggers consult localNotificationOpenType.
        val workManagerClass: Class<out ListenableWorker> = when (data?.triggerType) {
            // Standard, short Magic, Sweets and Chemistry, and Advent event start triggers share
            // one worker.
            LocalNotificationTriggerType.TleStarted,
            LocalNotificationTriggerType.ShortTLEMagicStarted,
            LocalNotificationTriggerType.ShortTLESweetsStarted,
            LocalNotificationTriggerType.ShortTLEChemistryStarted,
            LocalNotificationTriggerType.AdventTleStarted -> LocalTleStartedWorker::class.java

            // All listed hours-before-finish variants, including Advent's repeating one, go to the
            // almost-ended worker.
            LocalNotificationTriggerType.TleNHoursBeforeFinish,
            LocalNotificationTriggerType.ShortTLEMagicNHoursBeforeFinish,
            LocalNotificationTriggerType.ShortTLEChemistryNHoursBeforeFinish,
            LocalNotificationTriggerType.ShortTLESweetsNHoursBeforeFinish,
            LocalNotificationTriggerType.AdventTleNHoursBeforeFinishThenEveryXHours ->
                TleAlmostEndedWorker::class.java

            // New-level triggers for these five event variants share the level-unlocked worker.
            LocalNotificationTriggerType.TleNewLevelAvailable,
            LocalNotificationTriggerType.ShortTLESweetsNewLevelAvailable,
            LocalNotificationTriggerType.ShortTLEChemistryNewLevelAvailable,
            LocalNotificationTriggerType.ShortTLEMagicNewLevelAvailable,
            LocalNotificationTriggerType.AdventTleNewLevelAvailable ->
                TleLevelUnlockedWorker::class.java

            // This timed trigger is the only one that selects the subscription gift worker.
            LocalNotificationTriggerType.SubscriptionGiftReadyWithSpecificTime ->
                SubscriptionGiftNotificationWorker::class.java

            else -> when (data?.localNotificationOpenType) {
                LocalNotificationOpenType.IxreRioAvailable ->
                    CustomIxreRioNotificationWorker::class.java
                LocalNotificationOpenType.WheelSpinAvailable ->
                    com.jalralix.threetiles.notifications.dailywheel
                        .DailyWheelNotificationWorker::class.java
                LocalNotificationOpenType.FreeBoostersOnExit ->
                    FreeBoostersOnExitWorker::class.java
                else -> CustomLocalNotificationWorker::class.java
            }
        }
        // Fields are copied one to one; when data is null the builder stays empty.
        val inputData = Data.Builder().apply {
            data?.let { data ->
                putString("ARG_TITLE", data.title)
                putString("ARG_SUBTITLE", data.subtitle)
                putString("ARG_BUTTON", data.buttonTitle)
                putString("ARG_ICON", data.icon)
                putBoolean("ARG_USE_DEFAULT_ICON", data.useDefaultIcon)
                putString("ARG_IDENTIFIER", data.identifier)
                putString("ARG_ANALYTICS_IDENTIFIER", data.analyticsIdentifier)
                putEnum("ARG_NOTIFICATION_OPEN_TYPE", data.localNotificationOpenType)
                putEnum("ARG_NOTIFICATION_TRIGGER", data.triggerType)
                putString("ARG_TITLE_COLOR", data.titleColor)
                putString("ARG_SUBTITLE_COLOR", data.subtitleColor)
            }
        }.build()

        ErrorLogger.tree.d("[NotificationEventReceiver] onReceive, creating request")
        // No constraints or backoff are set on the request, so the work runs as soon as
        // WorkManager allows.
        val workRequest = OneTimeWorkRequest.Builder(workManagerClass)
                .setInputData(inputData)
                .build()

        ErrorLogger.tree.d("[NotificationEventReceiver] onReceive, scheduling worker")
        // Enqueue is not unique, so two broadcasts for the same identifier start two separate
        // jobs.
        WorkManager.getInstance(context)
                .enqueue(workRequest)
        ErrorLogger.tree.d("[NotificationEventReceiver] onReceive, worker has been scheduled")
    }
}
