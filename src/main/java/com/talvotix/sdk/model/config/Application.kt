/*
 * Gives the host app's version name, first-install version, first-launch time and declared
 * orientation. Constructing it records the first version and first-launch time in GeneralStorage
 * only when storage still holds empty or zero, so later instances keep the earliest values. The
 * getters reread storage on each access.
 */
package com.talvotix.sdk.model.config

import android.content.Context
import android.content.pm.ActivityInfo
import com.talvotix.sdk.core.storage.GeneralStorage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.campaign.findLauncherActivities
import app.campaign.getVersionName

class Application(private val context: Context, private val storage: GeneralStorage, val name: String) {
    /**
     * Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Set before init runs, since init stores it as the first installed version.
     */
    val version: String = getVersionName(context)

    val firstLaunchDate: String
        get() {
            val firstLaunch = storage.firstLaunchDate
            // Zero means no stored launch, so the current time is used instead.
            return dateFormatter.format(if (firstLaunch == 0L) System.currentTimeMillis() else firstLaunch)
        }

    val firstLaunchInSeconds: Long
        get() {
            val firstLaunch = storage.firstLaunchDate
            // Integer division truncates: 1,234,999 ms gives 1234 seconds.
            return (if (firstLaunch == 0L) System.currentTimeMillis() else firstLaunch) / 1000
        }

    // Derived from the screen orientation declared by the first launcher activity
    val supportedOrientation: Orientation
        get() {
            val activities = context.packageManager.findLauncherActivities(context.packageName)
            // Only the first launcher activity counts, and none gives UNKNOWN. Values outside the
            // portrait and landscape groups, such as unspecified or sensor, give BOTH.
            return when (activities.map { it.screenOrientation }.firstOrNull()) {
                null -> Orientation.UNKNOWN
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> Orientation.PORTRAIT
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> Orientation.LANDSCAPE
                else -> Orientation.BOTH
            }
        }

    init {
        // Save the current version if this is the first time seeing it
        if (storage.firstInstalledVersion.isEmpty()) {
            storage.firstInstalledVersion = version
        }
        // Save the time when the application was first launched
        if (storage.firstLaunchDate == 0L) {
            storage.firstLaunchDate = Calendar.getInstance().timeInMillis
        }
    }
}
