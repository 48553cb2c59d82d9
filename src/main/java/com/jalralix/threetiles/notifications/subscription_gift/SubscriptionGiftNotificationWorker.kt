/*
 * Shows a custom local notification only while the billing manager reports an active subscription,
 * then reads the local-notifications remote config once and re-arms the gift notification for its
 * next time of day. The show step runs inside fromCallable. The config lookup and rescheduling are
 * chained after it and observed on the main thread. Any error in the chain still yields a success
 * Result, so WorkManager never retries this work.
 */
package com.jalralix.threetiles.notifications.subscription_gift

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import app.billing3.BillingManager
import com.jalralix.threetiles.notifications.AlarmNotificationScheduler
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Single
import app.notification.NotificationTimes
import app.notification.NotificationsManager
import app.notification.ShowNotificationManager
import app.optional.Optional
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObject
import timber.log.Timber
import app.trigger.LocalNotificationTriggerType
import app.trigger.LocalNotificationsFeature

@HiltWorker
class SubscriptionGiftNotificationWorker @AssistedInject constructor(
    @Assisted
    appContext: Context,
    @Assisted
    workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val remoteConfig: RemoteConfig,
    private val notificationsDateCalculator: NotificationTimes,
    private val subscriptionManager: SubscriptionManager,
    private val billingManager: BillingManager,
    private val notificationScheduler: AlarmNotificationScheduler,
    private val notificationsManager: NotificationsManager,
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        return Single.fromCallable {
            // When unsubscribed, the callable returns Unit without showing anything, but the chain
            // still goes on to the config lookup and rescheduling below.
            if (billingManager.isSubscribed().not()) {
                return@fromCallable
            }

            val notificationData = getNotificationData(null)
            showNotificationManager.showCustomLocalNotification(notificationData)
        }.flatMap {
            // take(1).single(Optional.empty()) turns the config stream into a Single of its first
            // value, or an empty Optional if it completes without emitting, so later config
            // updates are not awaited.
            remoteConfig.observeCustomObject(
                RemoteConfigKey.LocalNotifications,
                LocalNotificationsFeature::class.java,
                Gson(),
            ).take(1).single(Optional.empty())
        }.observeOn(mainThread())
            .map {
                // An empty Optional skips rescheduling, and the worker still reports success.
                it.value?.let { localNotificationsFeature ->
                    rescheduleGiftNotification(localNotificationsFeature)
                }
                Result.success()
            }
            .onErrorReturn { Result.success() }
    }

    private fun rescheduleGiftNotification(config: LocalNotificationsFeature) {
        // Picks the first group in which any enabled notification has the specific-time gift
        // trigger; later matching groups are ignored.
        val activeGroup = config.notificationGroups.find { group ->
            group.enabledNotifications.any {
                it.trigger?.triggerType ==
                        LocalNotificationTriggerType.SubscriptionGiftReadyWithSpecificTime
            }
        }

        if (activeGroup == null)
            return

        // Only a group holding a single gift notification is rescheduled
        if (activeGroup.enabledNotifications.size > 1)
            return

        // Past the size check, the group holds exactly one notification, so this re-checks that
        // entry's own trigger type.
        val localNotification = activeGroup.enabledNotifications.firstOrNull() ?: return
        if (localNotification.trigger?.triggerType != LocalNotificationTriggerType.SubscriptionGiftReadyWithSpecificTime)
            return

        // A trigger that yields no time of day stops rescheduling; otherwise the pair is
        // destructured into hour and minute.
        val timeOfDay = localNotification.trigger?.getTimeOfDayFromContext() ?: return

        val (hour, minute) = timeOfDay

        // The trigger's hour and minute, for example (20, 0), go to getNextTime, and the returned
        // time is used both for the availability check and as the schedule time.
        val nextAlarmTime = notificationsDateCalculator.getNextTime(hour, minute)

        // Re-arms only when the subscription manager accepts that time; otherwise nothing is
        // scheduled and the result is unchanged.
        if (subscriptionManager.isIxreRioAvailableForTime(nextAlarmTime)) {
            val data = notificationData
            notificationsManager.scheduleSingleNotification(data, nextAlarmTime)
        }

    }
}
