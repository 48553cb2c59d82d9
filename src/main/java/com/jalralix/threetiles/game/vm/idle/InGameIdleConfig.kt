/*
 * Holds idle-event settings parsed by Gson; absent fields mean disabled, zero delay and no
 * per-level limit.
 */
package com.jalralix.threetiles.game.vm.idle

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InGameIdleConfig(
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("eventDelaySeconds") val eventDelayS: Long = 0L,
    @SerializedName("eventPerLevelLimit") val eventsPerLevelLimit: Int? = null,
) {
    /**
     * Scales the seconds value by 1000, so 3 becomes 3000.
     */
    val eventDelay
        get() = eventDelayS * 1000L
}
