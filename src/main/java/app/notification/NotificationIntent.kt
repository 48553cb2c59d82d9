/*
 * Reads and writes notification extras on an Intent, and wraps game enums in Bundles, all under
 * fixed string keys. Setters ignore null, so they never clear a value that is already stored. Enum
 * getters turn the stored int back into a constant by index.
 */
package app.notification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.optional.putEnum
import app.trigger.LocalNotificationOpenType
import app.trigger.LocalNotificationTriggerType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.notifications.custom_locals.feature.LocalNotificationData
import com.jalralix.threetiles.tle.data.TleType

const val ARG_IDENTIFIER = "ARG_IDENTIFIER"

/**
 * Assigning null leaves any earlier identifier in place, because the extra is only written for
 * non-null values.
 */
var Intent.localAnalyticsIdentifier: String?
    get() = getStringExtra(ARG_IDENTIFIER)
    set(value) {
        value?.let {
            putExtra(ARG_IDENTIFIER, value)
        }
    }

const val LocalNotificationTriggerType_EXTRA = "LocalNotificationTriggerType"

/**
 * The getter uses the stored int as an index into values(). A missing extra gives -1, which
 * getOrNull turns into null, and an index outside the enum also gives null.
 */
var Intent.notificationTrigger: LocalNotificationTriggerType?
    get() = LocalNotificationTriggerType.values().getOrNull(getIntExtra(LocalNotificationTriggerType_EXTRA, -1))
    set(value) {
        if (value != null) {
            putEnum(LocalNotificationTriggerType_EXTRA, value)
        }
    }

const val ARG_EXTRA_NOTIFICATION_DATA = "ARG_EXTRA_NOTIFICATION_DATA"

/**
 * API 33 and later use the typed getParcelableExtra overload, while older releases fall back to
 * the deprecated generic one.
 */
val Intent.notificationData: LocalNotificationData?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(ARG_EXTRA_NOTIFICATION_DATA, LocalNotificationData::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<LocalNotificationData>(ARG_EXTRA_NOTIFICATION_DATA)
    }

/**
 * A null argument does nothing, so it cannot remove data that is already attached.
 */
fun Intent.setNotificationData(data: LocalNotificationData?) {
    if (data != null) {
        putExtra(ARG_EXTRA_NOTIFICATION_DATA, data)
    }
}

const val LocalNotificationOpenType_EXTRA = "LocalNotificationOpenType"

fun Intent.setLocalNotificationOpenType(type: LocalNotificationOpenType?) {
    if (type != null) {
        putEnum(LocalNotificationOpenType_EXTRA, type)
    }
}

/**
 * Decoded like notificationTrigger, so a missing or out-of-range value yields null.
 */
val Intent.localNotificationOpenType: LocalNotificationOpenType?
    get() = LocalNotificationOpenType.values().getOrNull(getIntExtra(LocalNotificationOpenType_EXTRA, -1))

const val ARG_TLE_TYPE = "ARG_TLE_TYPE"
/**
 * Gives a new Bundle that holds only this TleType under ARG_TLE_TYPE. GameMode.toBundle below does
 * the same under ARG_GAME_MODE.
 */
fun TleType.toBundle(): Bundle {
    return Bundle().apply {
        putEnum(ARG_TLE_TYPE, this@toBundle)
    }
}

const val ARG_GAME_MODE = "ARG_GAME_MODE"
fun GameMode.toBundle(): Bundle {
    return Bundle().apply {
        putEnum(ARG_GAME_MODE, this@toBundle)
    }
}
