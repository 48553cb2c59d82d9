/*
 * Maps a worker's input Data onto notification fields so that subclasses can build either a
 * LocalNotificationData or a NotificationInfo from the same values. Each property is a getter, so
 * every access reads inputData again and nothing is cached. Missing string arguments become empty
 * strings, except the two colours, which stay null. Both builders read the same properties, so the
 * two results always agree on text, icon, identifiers, open type and trigger.
 */
package com.jalralix.threetiles.notifications.custom_locals

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.chest.TleInfo
import app.notification.NotificationInfo
import app.notification.toBundle
import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData

abstract class BaseRxLocalNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Missing keys fall back to "", so callers never get null for the button, icon, identifier or
     * text fields.
     */
    val button: String
        get() = inputData.getString("ARG_BUTTON") ?: ""

    val icon: String
        get() = inputData.getString("ARG_ICON") ?: ""

    val useDefaultIcon: Boolean
        get() = inputData.getBoolean("ARG_USE_DEFAULT_ICON", false)

    val identifier: String
        get() = inputData.getString("ARG_IDENTIFIER") ?: ""

    val analyticsIdentifier: String
        get() = inputData.getString("ARG_ANALYTICS_IDENTIFIER") ?: ""

    // Enums are passed as ordinals; a missing or out-of-range value gives null
    val notificationType: LocalNotificationOpenType?
        get() = LocalNotificationOpenType.values().getOrNull(inputData.getInt("ARG_NOTIFICATION_OPEN_TYPE", -1))

    val notificationTrigger: LocalNotificationTriggerType?
        get() = LocalNotificationTriggerType.values().getOrNull(inputData.getInt("ARG_NOTIFICATION_TRIGGER", -1))

    val title: String
        get() = inputData.getString("ARG_TITLE") ?: ""

    val subtitle: String
        get() = inputData.getString("ARG_SUBTITLE") ?: ""

    /**
     * Unlike the other strings, both colours keep null when absent, leaving the choice of colour
     * to whoever consumes the data.
     */
    val subtitleColor: String?
        get() = inputData.getString("ARG_SUBTITLE_COLOR")

    val titleColor: String?
        get() = inputData.getString("ARG_TITLE_COLOR")

    /**
     * Builds a fresh LocalNotificationData on each read from the current input values, including
     * the decoded enums, which may be null.
     */
    val notificationData: LocalNotificationData
        get() = LocalNotificationData(
            title = title,
            subtitle = subtitle,
            buttonTitle = button,
            icon = icon,
            useDefaultIcon = useDefaultIcon,
            identifier = identifier,
            analyticsIdentifier = analyticsIdentifier,
            localNotificationOpenType = notificationType,
            triggerType = notificationTrigger,
            titleColor = titleColor,
            subtitleColor = subtitleColor
        )

    /**
     * False when the open type is missing or out of range, and also when isOpenTleType() returns
     * false.
     */
    val isOpenTle: Boolean
        get() = notificationType?.isOpenTleType() == true

    /**
     * Only the tleInfo argument adds anything beyond input data. Its type becomes the params
     * bundle, and a null tleInfo or type gives null params.
     */
    open fun getNotificationData(tleInfo: TleInfo?) = NotificationInfo(
        title = title,
        subtitle = subtitle,
        ctaBtnText = button,
        iconPath = icon,
        useDefaultIcon = useDefaultIcon,
        identifier = identifier,
        analyticsIdentifier = analyticsIdentifier,
        params = tleInfo?.type?.toBundle(),
        notificationOpenType = notificationType,
        notificationTrigger = notificationTrigger,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
    )

}
