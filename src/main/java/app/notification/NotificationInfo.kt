/*
 * Carries what one custom local notification needs: texts, icon choice, identifiers, bundle
 * extras, trigger and open type, and colors.
 */
package app.notification

import android.os.Bundle

import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType

import com.jalralix.threetiles.tle.data.TleType

/**
 * Only title, subtitle and ctaBtnText have no default, and subtitle may still be passed as null.
 */
data class NotificationInfo(
    val title: String,
    val subtitle: String?,
    val ctaBtnText: String,
    val iconPath: String? = null,
    val useDefaultIcon: Boolean = false,
    val identifier: String? = null,
    val analyticsIdentifier: String? = null,
    val params: Bundle? = null,
    val tleType: TleType? = null,
    val notificationOpenType: LocalNotificationOpenType? = null,
    val notificationTrigger: LocalNotificationTriggerType? = null,
    val isTLEOpenNotification: Boolean = false,
    val isOpenShortTleNotification: Boolean = false,
    val titleColor: String? = null,
    val subtitleColor: String? = null

)
