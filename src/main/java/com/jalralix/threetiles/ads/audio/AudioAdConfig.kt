/*
 * Holds the Gson-mapped audio ad settings and derives millisecond banner timings from the fields
 * given in seconds. A non-negative initial delay is used as given, while a negative one, such as
 * the default -1, falls back to the banner interval.
 */
package com.jalralix.threetiles.ads.audio

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AudioAdConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("startLevel")
    val startLevel: Int = 0,
    @SerializedName("bannerInitialDelayS")
    val bannerInitialDelayS: Long = -1L,
    @SerializedName("bannerIntervalS")
    val bannerIntervalS: Long,
    @SerializedName("nightTimeRange")
    val nightTimeRange: String? = null,
) {

    /**
     * For example, bannerInitialDelayS = -1 with bannerIntervalS = 30 gives 30000 ms.
     */
    val bannerInitialDelay: Long
        get() = if (bannerInitialDelayS >= 0) {
            bannerInitialDelayS * 1000
        } else bannerInterval

    val bannerInterval: Long
        get() = bannerIntervalS * 1000

    companion object {
        fun default(): AudioAdConfig {
            return AudioAdConfig(
                isEnabled = false,
                startLevel = 0,
                bannerInitialDelayS = 0L,
                bannerIntervalS = 0L
            )
        }
    }
}
