/*
 * Schedules wake-up alarms that deliver custom local notification data to
 * NotificationEventReceiver, and cancels them later by identifier. Each alarm's PendingIntent uses
 * the identifier's hashCode as its request code, so building one for the same identifier addresses
 * the earlier alarm. Identifiers stored through saveScheduledAlarms are what
 * cancelAllNotificationByIdentifiers reads, cancels one by one and then clears.
 */
package com.jalralix.threetiles.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import androidx.core.app.AlarmManagerCompat
import localnotification.NotificationPrefs
import app.trigger.toBundle
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import logging.ErrorLogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlarmNotificationScheduler @Inject constructor(
    private val app: Application,
    private val customNotificationsPrefs: NotificationPrefs,
) {

    companion object

    private val alarmManager by lazy {
        app.getSystemService(AlarmManager::class.java)
    }

    fun scheduleCustomLocal(
            data: LocalNotificationData,
            timestamp: Long,
    ) {
        val intent = buildPendingIntent(
                intentId = data.identifier.hashCode(),
                bundle = data.toBundle(),
                data = data,
        )
        try {
            // Cancelling first removes any alarm already set for this identifier before the new
            // time is set.
            alarmManager.cancel(intent)
            // On API 31 and later the inexact idle-allowed alarm is used; earlier versions get the
            // exact variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManagerCompat.setAndAllowWhileIdle(
                        /* alarmManager = */ alarmManager,
                        /* type = */ AlarmManager.RTC_WAKEUP,
                        /* triggerAtMillis = */ timestamp,
                        /* operation = */ intent,
                )
            } else {
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                        /* alarmManager = */ alarmManager,
                        /* type = */ AlarmManager.RTC_WAKEUP,
                        /* triggerAtMillis = */ timestamp,
                        /* operation = */ intent,
                )
            }

        } catch (ex: Exception) {
            // The exception is logged and not rethrown, so callers get no failure signal.
            ErrorLogger.tree.e(ex, "Exception scheduling notification")
        }
    }

    private fun buildPendingIntent(
        intentId: Int,
        bundle: Bundle?,
        data: LocalNotificationData?,
    ): android.app.PendingIntent {
        val intent = NotificationEventReceiver.buildIntentCustom(app, data).apply {
            bundle?.let { putExtras(it) }
        }
        val pendingIntent = android.app.PendingIntent.getBroadcast(
                /* context = */ app,
                /* requestCode = */ intentId,
                /* intent = */ intent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return pendingIntent
    }

    fun getPendingIntent(data: LocalNotificationData) = buildPendingIntent(
            intentId = data.identifier.hashCode(),
            bundle = data.toBundle(),
            data = data,
    )

    fun cancelAllNotificationByIdentifiers() {
        // Each intent is rebuilt without data, relying on the identifier's hashCode request code
        // to address the stored alarm.
        customNotificationsPrefs.scheduledIds.get().forEach { id ->
            alarmManager.cancel(
                    buildPendingIntent(
                            intentId = id.hashCode(),
                            bundle = null,
                            data = null,
                    )
            )
        }
        customNotificationsPrefs.scheduledIds.set(emptySet())
    }

    fun saveScheduledAlarms(alarmIds: List<String>) {
        val currentIds = customNotificationsPrefs.scheduledIds.get().toMutableSet()
        // Merging with the stored set keeps earlier identifiers until they are cancelled, and
        // duplicates collapse.
        currentIds.addAll(alarmIds)
        customNotificationsPrefs.scheduledIds.set(currentIds)
    }
}
