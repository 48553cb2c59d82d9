/*
 * Describes the device for configuration. name joins tablet or phone with a density bucket, and
 * version is the SDK level as text. Each value is a getter that recomputes from the Context and
 * DeviceUtils on every read.
 */
package com.obnenor.gandalf.model.config

import android.content.Context
import android.os.Build
import java.util.Locale
import util.DeviceUtils

class Device(private val context: Context) {
    val name: String
        get() = type + "-" + density
    val version: String
        get() = Build.VERSION.SDK_INT.toString()
    private val ratio: String
        get() {
            val displayMetrics = context.resources.displayMetrics
            val value = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
            return String.format(Locale.US, "%.3f", value)
        }
    private val density: String
        get() = when {
            // Thresholds are checked from highest down, so the first match wins. Anything below
            // 160 is ldpi.
            DeviceUtils.densityDpi(context) >= 640 -> "xxxhdpi"
            DeviceUtils.densityDpi(context) >= 480 -> "xxhdpi"
            DeviceUtils.densityDpi(context) >= 320 -> "xhdpi"
            DeviceUtils.densityDpi(context) >= 240 -> "hdpi"
            DeviceUtils.densityDpi(context) >= 160 -> "mdpi"
            else -> "ldpi"
        }
    private val type: String
        get() = if (DeviceUtils.isTablet(context)) {
            "tablet"
        } else {
            "phone"
        }
}
