/*
 * Turns the remote-config local notification feature into scheduled alarms, driven by foreground
 * changes. The init block registers launch actions of kind 0 on foreground and kind 1 on
 * background. scheduleLocalNotifications picks one notification per group, spaces the picks by the
 * minimum interval and hands the list to ScheduleNotificationsLambda on the main dispatcher.
 * timeOf turns each trigger into an epoch-millisecond time, and toData builds the shown texts with
 * resource fallbacks.
 */
package app.notification

import app.file.doOnBackground
import app.file.doOnForeground
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.session3.AppForegroundTracker
import app.trigger.FeatureLocalNotificationData
import app.trigger.LocalNotificationDataWithTime
import app.trigger.LocalNotificationTriggerType
import app.trigger.LocalNotificationsFeature
import appscope.AppScope
import com.jalralix.threetiles.notifications.AlarmNotificationScheduler
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import localnotification.FallbackTextsProvider

/**
 * Custom local notifications from the remote config: leaving the app schedules them as alarms,
 * coming back cancels them.
 */
@Singleton
class NotificationsManager @Inject constructor(
    val alarmScheduler: AlarmNotificationScheduler,
    private val remoteConfig: RemoteConfig,
    private val notificationTimes: NotificationTimes,
    private val textsProvider: FallbackTextsProvider,
    foregroundManager: AppForegroundTracker,
    appScope: AppScope,
) {

    val scope: CoroutineScope = appScope

    var job: Job? = null

    init {
        // Kind 0 runs on return to the foreground and kind 1 on going to the background. A fresh
        // action object is built for each event.
        foregroundManager.doOnForeground { ManagerLaunchAction(this, 0).invoke() }
        foregroundManager.doOnBackground { ManagerLaunchAction(this, 1).invoke() }
    }

    /**
     * From each group, the enabled notification whose trigger gives a time and whose priority is
     * highest; then any that falls closer than the minimum interval to an earlier one is dropped.
     */
    suspend fun scheduleLocalNotifications() {
        // With no feature in the remote config the method returns early and schedules nothing.
        val feature = remoteConfig.getCustomObject(
            RemoteConfigKey.LocalNotifications,
            LocalNotificationsFeature::class.java,
        ) ?: return
        // Notifications with no computable time are dropped before ranking, and one without a
        // trigger ranks 0. A group left empty gives no entry, and on equal priority maxByOrNull
        // keeps the first in list order.
        val rawData = feature.notificationGroups.mapNotNull { group ->
            group.enabledNotifications
                .mapNotNull { notification -> timeOf(notification)?.let { notification to it } }
                .maxByOrNull { (notification, _) ->
                    notification.trigger?.let { feature.triggerTypePrioritiesMap.priorityFor(it.triggerType) } ?: 0
                }
        }
        // Seconds to milliseconds to match the timestamps: 3600 s gives 3600000 ms.
        val minInterval = feature.minIntervalBetweenNotificationsInSeconds * 1000L
        val adjusted = ArrayList<LocalNotificationDataWithTime>()
        for ((notification, time) in rawData.sortedBy { it.second }) {
            val last = adjusted.lastOrNull()
            // Each time is checked against the last kept notification, not the last one seen. With
            // a one-hour interval, times of 0, 30 and 70 minutes keep 0 and 70.
            if (last == null || time - last.timestamp >= minInterval) {
                adjusted.add(LocalNotificationDataWithTime(toData(notification), time))
            }
        }
        // Scheduling runs on the main thread with a continuation that ignores its result.
        withContext(Dispatchers.Main) {
            ScheduleNotificationsLambda(adjusted, this@NotificationsManager).invoke(this, NoOpContinuation)
        }
    }

    /**
     * Schedules one alarm and records only this identifier as scheduled.
     */
    fun scheduleSingleNotification(data: LocalNotificationData, timestamp: Long) {
        alarmScheduler.scheduleCustomLocal(data, timestamp)
        alarmScheduler.saveScheduledAlarms(listOf(data.identifier))
    }

    private fun timeOf(notification: FeatureLocalNotificationData): Long? {
        val trigger = notification.trigger ?: return null
        val timeOfDay = trigger.getTimeOfDayFromContext()
        // DaysOfWeekAndTime needs a time of day and at least one day, and the gift trigger needs
        // only a time of day. Any other trigger uses its delay from now, so 600 s gives now plus
        // 600000 ms, and null means the notification is not scheduled.
        return when (trigger.triggerType) {
            LocalNotificationTriggerType.DaysOfWeekAndTime -> timeOfDay?.let { (hour, minute) ->
                val days = trigger.getDaysOfWeekFromContext()
                if (days.isEmpty()) null
                else notificationTimes.getNotificationDate(hour, minute, *days.toIntArray())
            }
            LocalNotificationTriggerType.SubscriptionGiftReadyWithSpecificTime -> timeOfDay?.let { (hour, minute) ->
                notificationTimes.getNextTime(hour, minute)
            }
            else -> notification.deliveryDelayInSeconds?.let { System.currentTimeMillis() + it * 1000L }
        }
    }

    private fun toData(notification: FeatureLocalNotificationData): LocalNotificationData {
        // The fallback texts are read once and used for each field whose key yields no string; a
        // null button key also takes the fallback.
        val fallback = textsProvider.getFallbackFromResources()
        return LocalNotificationData(
            title = textsProvider.getString(notification.titleKey) ?: fallback.title,
            subtitle = textsProvider.getString(notification.subtitleKey) ?: fallback.subtitle,
            buttonTitle = notification.buttonTitleKey?.let { textsProvider.getString(it) } ?: fallback.buttonTitle,
            icon = null,
            useDefaultIcon = true,
            identifier = notification.identifier,
            analyticsIdentifier = notification.identifier,
            localNotificationOpenType = notification.notificationType,
            triggerType = notification.trigger?.triggerType,
            titleColor = notification.titleColor,
            subtitleColor = notification.subtitleColor,
        )
    }

    /**
     * Does nothing on completion: resumeWith ignores both a result and an exception.
     */
    private object NoOpContinuation : kotlin.coroutines.Continuation<Unit> {
        override val context = kotlin.coroutines.EmptyCoroutineContext
        override fun resumeWith(result: Result<Unit>) = Unit
    }
}
