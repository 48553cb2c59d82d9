/*
 * Reports the Android SDK level as text and a device name of the form type-density, such as
 * "phone-xhdpi", built from tablet detection and density buckets.
 */
package com.talvotix.sdk.model.config

import android.content.Context
import android.os.Build
import java.util.Locale
import app.campaign.getScreenDensity
import app.campaign.isTablet

class Device(private val context: Context) {
    val name: String
        get() = "$type-$density"

    val version: String
        get() = Build.VERSION.SDK_INT.toString()

    private val density: String
        get() = when {
            getScreenDensity(context) >= 640 -> "xxxhdpi"
            getScreenDensity(context) >= 480 -> "xxhdpi"
            getScreenDensity(context) >= 320 -> "xhdpi"
            getScreenDensity(context) >= 240 -> "hdpi"
            getScreenDensity(context) >= 160 -> "mdpi"
            else -> "ldpi"
        }

    private val ratio: String
        get() {
            val metrics = context.resources.displayMetrics
            // Height over width to three decimals: 2340/1080 gives "2.167".
            return String.format(Locale.US, "%.3f", metrics.heightPixels.toFloat() / metrics.widthPixels)
        }

    private val type: String
        get() = when (isTablet(context)) {
            true -> "tablet"
            false -> "phone"
        }
}
