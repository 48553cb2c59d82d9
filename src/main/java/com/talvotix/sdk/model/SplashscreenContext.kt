/*
 * Splashscreen timing settings read via Gson; the exact_time key fills time, and absent keys keep
 * 0.0 or false.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SplashscreenContext {
    @SerializedName("min_time") var minTime: Double = 0.0
    @SerializedName("max_time") var maxTime: Double = 0.0
    @SerializedName("is_forced") var isForced: Boolean = false
    @SerializedName("exact_time") var time: Double = 0.0
    @SerializedName("timeout") var timeout: Double = 0.0
}
