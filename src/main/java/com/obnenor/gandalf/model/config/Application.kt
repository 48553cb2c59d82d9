/*
 * Exposes facts about the host app: its current version, the first installed version and first
 * launch time kept in Storage, and the orientation its launcher activity declares. Construction
 * writes first_version and first_launch to preferences when they are missing. The getters fall
 * back to the current version or the current time when nothing is stored yet. Every getter except
 * version reads storage or the package manager again on each access.
 */
package com.obnenor.gandalf.model.config

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import util.DeviceUtils
import persistence.Storage

class Application(private val context: Context, private val storage: Storage, val name: String) {

    /**
     * Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device locale. The
     * formatter is created on first use and reused by this instance.
     */
    private val dateFormatter by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Read once at construction. Init below saves it as the first version when none is stored.
     */
    val version = DeviceUtils.versionName(context)
    val firstInstalledVersion: String
        get() {
            val firstVersion = storage.preferences.getString("first_version", "")!!
            // An empty stored string means nothing was recorded, so the current version is
            // reported instead.
            return if (firstVersion.isEmpty()) {
                version
            } else {
                firstVersion
            }
        }
    val firstLaunchDate: String
        get() {
            // A stored 0 means no first launch recorded, so today's date is formatted instead. The
            // formatter uses the device's default time zone.
            val date = dateFormatter.format(
                    if (storage.firstLaunchDate == 0L) {
                        System.currentTimeMillis()
                    } else {
                        storage.firstLaunchDate
                    }
            )
            return date
        }
    val firstLaunchInSeconds: Long
        get() = (if (storage.firstLaunchDate == 0L) {
            System.currentTimeMillis()
        } else {
            storage.firstLaunchDate
        }) / 1000L
    // Derived from the screen orientation declared by the launcher activity
    val supportedOrientation: Orientation
        get() {
            val pm = context.packageManager
            val packageName = context.packageName
            // Resolves the launch intent to its activities and reads their screenOrientation
            // values. No launch intent or no resolved activity leaves the list empty, which gives
            // UNKNOWN.
            val mainIntent = pm.getLaunchIntentForPackage(packageName)
            val screenOrientations: List<Int> = (mainIntent?.let {
                pm.queryIntentActivities(it, 0)
                        .map { resolveInfo -> resolveInfo.activityInfo }
            } ?: emptyList()).map { activityInfo -> activityInfo.screenOrientation }
            // Only the first resolved activity counts. Any value outside the two listed groups,
            // such as unspecified or full sensor, maps to BOTH.
            return when (screenOrientations.firstOrNull()) {
                null -> Orientation.UNKNOWN
                SCREEN_ORIENTATION_LANDSCAPE,
                SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                SCREEN_ORIENTATION_USER_LANDSCAPE -> Orientation.LANDSCAPE
                SCREEN_ORIENTATION_PORTRAIT,
                SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                SCREEN_ORIENTATION_USER_PORTRAIT -> Orientation.PORTRAIT
                else -> Orientation.BOTH
            }
        }

    init {
        // Saves the current version only when none is stored, so the value from the first run
        // survives later upgrades.
        if (storage.preferences.getString("first_version", "")!!.isEmpty()) {
            val editor = storage.preferences.edit()
            editor.putString("first_version", version)
            editor.apply()
        }
        // Records the current time only when storage.firstLaunchDate is 0. apply updates the
        // in-memory preferences at once and writes to disk asynchronously.
        if (storage.firstLaunchDate == 0L) {
            val firstLaunchDate = Calendar.getInstance().timeInMillis
            val editor = storage.preferences.edit()
            editor.putLong("first_launch", firstLaunchDate)
            editor.apply()
        }
    }

}
