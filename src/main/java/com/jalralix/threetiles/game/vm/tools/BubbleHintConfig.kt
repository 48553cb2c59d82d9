/*
 * Holds timing and count settings that Gson fills from the JSON keys in the annotations, each
 * defaulting to 0 when absent.
 */
package com.jalralix.threetiles.game.vm.tools

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BubbleHintConfig(
    @SerializedName("minTime")
    val minTime: Int = 0,
    @SerializedName("maxTime")
    val maxTime: Int = 0,
    @SerializedName("showDelay")
    val showDelay: Int = 0,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("sinceLevel")
    val sinceLevel: Int = 0,
    @SerializedName("interval")
    val interval: Int = 0
) {
    /**
     * Treats the stored value as seconds and multiplies by 1000L so the math runs in Long, e.g.
     * maxTime 3 gives 3000 ms.
     */
    fun getMaxTimeMs(): Long = maxTime * 1000L
    fun getMinTimeMs(): Long = minTime * 1000L
    fun getShowDelayMs(): Long = showDelay * 1000L
}
