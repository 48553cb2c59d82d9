/*
 * Checks that a custom local notification scheduled as an alarm ends up shown. The alarm's pending
 * intent is fired by hand. WorkManager then builds the daily-wheel worker through a factory that
 * hands it a presenter built here. The test pumps the main looper until the notification manager
 * holds a notification, then compares titles. WorkManager is initialized with that factory before
 * the alarm fires, so the queued work finds it.
 */
package com.jalralix.threetiles.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import app.campaign.promo.GandalfHolder
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.notification.ShowNotificationManager
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.session3.AppForegroundTracker
import app.trigger.LocalNotificationOpenType
import appscope.AppScope
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import com.jalralix.threetiles.notifications.dailywheel.DailyWheelNotificationWorker
import kotlinx.coroutines.Dispatchers
import localnotification.NotificationPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationWorkerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun scheduledLocalFiresThroughItsWorker() {
        // Consent is granted before it is handed to the presenter.
        val gdpr = GdprConsent(app).apply { grant() }
        val presenter = ShowNotificationManager(
            app,
            gdpr,
            RemoteConfig(GandalfHolder(app, AppConfig(), GamePrefs(app, gdpr))),
            AppForegroundTracker(app),
            AppScope(Dispatchers.Unconfined),
        )
        // WorkManager builds the worker the receiver names, with the presenter Hilt would inject.
        val workers = object : WorkerFactory() {
            // Every class name yields the daily-wheel worker, whatever the queued request names.
            override fun createWorker(
                appContext: Context,
                workerClassName: String,
                workerParameters: WorkerParameters,
            ): ListenableWorker = DailyWheelNotificationWorker(appContext, workerParameters, presenter)
        }
        // As App configures it: the process named here is the one whose scheduler runs the work.
        WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(workers).setDefaultProcessName(app.packageName).build())

        // Only the title is checked at the end; the other fields just complete the data.
        val wheel = LocalNotificationData(
            title = "Wheel", subtitle = "A free spin", buttonTitle = "Spin", icon = null,
            useDefaultIcon = true, identifier = "wheel", analyticsIdentifier = "wheel_1",
            localNotificationOpenType = LocalNotificationOpenType.WheelSpinAvailable,
            triggerType = null, titleColor = null, subtitleColor = null,
        )
        // The alarm is set a minute ahead, but it is sent below without the clock moving.
        AlarmNotificationScheduler(app, NotificationPrefs(app))
            .scheduleCustomLocal(wheel, System.currentTimeMillis() + 60_000L)

        // The alarm goes off: its broadcast reaches NotificationEventReceiver, which queues the worker.
        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // This bounds the wait at 60 s of real time. On a timeout the list stays empty and the
        // assertion below fails.
        val end = System.currentTimeMillis() + 60_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            // This runs the main looper's queued work, and the sleep gives background threads time
            // to post the notification.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val shown = notifications.allNotifications
        // This needs exactly one notification, titled Wheel. An extra or a missing one fails the
        // list equality.
        assertEquals(listOf("Wheel"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }
}
