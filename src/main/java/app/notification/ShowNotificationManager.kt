/*
 * Posts local notifications on one app channel. On Android O and later, construction starts a
 * Default-dispatcher coroutine that creates the channel with a custom sound and badges. show
 * builds a notification from NotificationContent. showCustomLocalNotification hands a
 * NotificationInfo to LocalNotificationTask via mainThread. Both lazy values are created on first
 * use and shared by these paths.
 */
package app.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri

import appscope.AppScope
import app.dispatch5.LocalNotificationTask
import app.gdpr.GdprConsent
import app.remoteconfig.RemoteConfig
import app.session3.AppForegroundTracker
import app.util.mainThread
import com.jalralix.threetiles.core.MainActivity
import logging.ErrorLogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import notification.NotificationContent

import tile.master.connect.matching.game.R

@Singleton
class ShowNotificationManager @Inject
constructor(
    val app: Application,
    val gdpr: GdprConsent,
    val remoteConfig: RemoteConfig,
    val foregroundManager: AppForegroundTracker,
    appScope: AppScope
) {
    // Channel creation, cancelAll and notify all go through this one instance.
    val notificationManager = lazy {
        NotificationManagerCompat.from(app)
    }
    
    // Refers to the bundled beep_beep raw resource by package name. Here it is only set as the
    // channel's sound, so on Android O and later it plays for every notification on that channel.
    val soundUri = lazy {
        "android.resource://${app.packageName}/${R.raw.beep_beep}".toUri()
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appScope.launch(Dispatchers.Default) {
                // show posts to this same hard-coded id, so the two must match. Android keeps a
                // channel's sound and importance once it exists, so changing them here does not
                // alter an existing install.
                val CHANNEL_ID = "THREE_TILES_CHANNEL_1"
                val channelName = app.getString(com.obnenor.advertizer.R.string.app_name)

                val mChannel = NotificationChannel(
                    CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

                mChannel.setSound(soundUri.value, audioAttributes)
                mChannel.setShowBadge(true)

                notificationManager.value.createNotificationChannels(listOf(mChannel))
            }
        }
    }

    // The bundled rich-notification drawable wins whenever useDefaultIcon is true, whatever
    // iconPath holds. A null or empty path leaves the large icon unset. A file that cannot be
    // decoded gives a null bitmap.
    fun applyLargeIcon(
        builder: NotificationCompat.Builder,
        useDefaultIcon: Boolean,
        iconPath: String?
    ) {
        if (useDefaultIcon) {
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    app.resources,
                    R.drawable.ic_base_rich_notification
                )
            )
        } else {
            if (iconPath != null && iconPath.isNotEmpty()) {
                builder.setLargeIcon(BitmapFactory.decodeFile(iconPath))
            }
        }
    }

    // Removes every notification this app has posted, from either path.
    fun cancelActiveNotifications() {
        notificationManager.value.cancelAll()
    }

    fun showCustomLocalNotification(info: NotificationInfo) {
        info.apply {
            ErrorLogger.logger.debug("[CUSTOM LOCALS]Show local notification $identifier")

            // Only the debug log runs directly on the caller's thread; building and invoking the
            // task goes through mainThread.
            mainThread {
                LocalNotificationTask(
                    this@ShowNotificationManager,
                    info,
                    analyticsIdentifier,
                    notificationTrigger,
                    notificationOpenType,
                    3
                ).invoke()
            }
        }
    }

    /**
     * Posts one of the workers' reminders under [id], which is also the request code of its
     * intent. Like the custom locals, it shows only with consent, in the background and with
     * notifications enabled.
     */
    fun show(content: NotificationContent, id: Int) {
        if (!gdpr.isGranted()
            || foregroundManager.isInForeground
            || !notificationManager.value.areNotificationsEnabled()
        ) {
            return
        }
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished and it receives this intent.
        val intent = Intent(app, MainActivity::class.java)
        content.extras?.let { intent.putExtras(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using id as the request code gives one PendingIntent per id. UPDATE_CURRENT replaces the
        // extras of an earlier one with the same id, and IMMUTABLE supplies the mutability flag
        // that Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(
            app,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Tapping the body or the action button fires the same intent, and auto-cancel removes the
        // notification when its body is tapped.
        val notification = NotificationCompat.Builder(app, "THREE_TILES_CHANNEL_1")
            .setSmallIcon(R.drawable.ic_notification_status_bar)
            .setContentTitle(content.title)
            .setContentText(content.subtitle)
            .setContentIntent(pendingIntent)
            .addAction(0, content.buttonText, pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting again with the same id replaces the notification already shown under it.
        notificationManager.value.notify(id, notification)
    }

    companion object
}
