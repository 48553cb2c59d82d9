/*
 * Top-level helpers and extensions for the Android host: locale, country, time zone, screen
 * density and version lookups, a check for whether a package is installed, text reads and writes
 * for files and assets, delayed posting on a Handler, and view visibility. The functions share no
 * state and each stands alone. Package, file and asset failures are logged through Logger2 and
 * returned as false or null instead of being thrown.
 */
package app.campaign

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.core.os.HandlerCompat
import com.ironsource.adqualitysdk.sdk.R
import com.talvotix.sdk.utils.Logger2
import java.io.BufferedReader
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * Runs action on a fresh editor, then calls apply(), so the write is queued asynchronously and no
 * success result comes back.
 */
fun SharedPreferences.edit(action: (SharedPreferences.Editor) -> Unit) {
    edit().apply {
        action.invoke(this)
    }.apply()
}

fun PackageManager.findLauncherActivities(packageName: String): List<ActivityInfo> {
    // A package without a launch intent gives an empty list, and no activity query is made.
    val launchIntent =
        getLaunchIntentForPackage(packageName) ?: return emptyList()
    val activities = queryIntentActivities(launchIntent, 0)
    return activities.map { it.activityInfo }
}

fun Context.getCountryCode(): String {
    val locale = getLocale()
    // The US country is used when there is no locale or its country is empty, so a language-only
    // locale such as "en" gives "US".
    return locale?.country.takeUnless { it.isNullOrEmpty() } ?: Locale.US.country
}

fun getCurrentTimeIntervalMillis(): Double {
    val timeMillis = System.currentTimeMillis()
    return timeMillis.toFloatingMillis
}

fun Context.getLanguageWithRegion(): String {
    val locale = getLocale()
    // Falls back to "en-US" only when the locale is null or its tag is empty.
    return locale?.toLanguageTag().takeUnless { it.isNullOrEmpty() } ?: Locale.US.toLanguageTag()
}

fun Context.getLocale(): Locale? {
    // From API 24 the first entry of the configuration's locale list is used; older versions read
    // the single deprecated field.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        resources.configuration.locale
    }
}

fun getScreenDensity(context: Context): Int {
    return context.resources.displayMetrics.densityDpi
}

fun getTimeZoneOffsetInSeconds(): Int {
    val timeZone = Calendar.getInstance().timeZone
    // rawOffset leaves out daylight saving, so UTC+5:30 gives 19800 all year and UTC-5 gives
    // -18000 even in summer.
    return timeZone.rawOffset / 1000
}

/**
 * Divides by 1000.0, turning a millisecond count into fractional seconds: 2500 becomes 2.5.
 */
val Long.toFloatingMillis: Double get() {
    return this / 1000.0
}

fun getVersionName(context: Context): String {
    // A missing versionName becomes an empty string instead of null.
    return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

fun Context.isAppInstalled(bundleId: String): Boolean {
    return try {
        // Only whether the lookup succeeds matters; the returned package info is discarded.
        packageManager.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    } catch (e: Exception) {
        Logger2.logError("Can't fetch package info for bundle=$bundleId", e)
        false
    }
}

fun isTablet(context: Context): Boolean {
    // The answer is whatever value of R.bool.isTablet the device configuration selects.
    return context.resources.getBoolean(R.bool.isTablet)
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun loadDataFromFile(file: File?): String? {
    return try {
        // A null or missing file is logged and gives null, the same result as a read error.
        if (file == null || !file.exists()) {
            Logger2.logError("Can't load data from file $file. No such file or directory.")
            return null
        }
        // use() closes the reader even when the read throws.
        file.bufferedReader().use(BufferedReader::readText)
    } catch (e: Exception) {
        Logger2.logError("Failed to load data from file: $file", e)
        null
    }
}

fun AssetManager.loadStringFromFile(fileName: String): String? {
    return try {
        open(fileName).bufferedReader().use(BufferedReader::readText)
    } catch (e: Exception) {
        Logger2.logError("Can't load data from file: $fileName", e)
        null
    }
}

/**
 * The runnable is returned so the caller can remove it later; with a token, HandlerCompat posts it
 * under that token so callbacks can also be removed by token.
 */
fun Handler.postDelayed(delayMillis: Long, token: Any? = null, action: () -> Unit): Runnable {
    val runnable = Runnable { action.invoke() }
    if (token == null) {
        postDelayed(runnable, delayMillis)
    } else {
        HandlerCompat.postDelayed(this, runnable, token, delayMillis)
    }
    return runnable
}

fun saveDataToFile(file: File, data: String) {
    // Parent directories and the file are created outside the try, so errors there reach the
    // caller; only the write is guarded.
    if (!file.exists()) {
        file.parentFile.mkdirs()
        file.createNewFile()
    }
    try {
        // writeText replaces any existing content.
        file.writeText(data)
    } catch (e: Exception) {
        Logger2.logError("Failed to save data to file: $file", e)
    }
}

fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
