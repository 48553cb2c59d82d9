/*
 * Gson-mapped settings for the daily wheel: SerializedName binds the JSON keys, the hour-based
 * intervals are exposed in milliseconds, and each wheel set pairs a regular wheel with an optional
 * golden one, each listing its visible product ids and a list of spins.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyWheelConfig(
    @SerializedName("intervalOfWheelLifeH")
    val gameIntervalH: Double,
    @SerializedName("invervalBetweenWheelsH")
    val breakIntervalH: Double,
    @SerializedName("startLevel")
    val startLevel: Int = 0,
    @SerializedName("wheels")
    val wheels: List<WheelConfigSet>
) {

    // Intervals are configured in hours; converted to milliseconds here
    val breakIntervalMs
        get() = (breakIntervalH * 3600000).toLong()
    /**
     * For example, a gameIntervalH of 1.5 gives 5,400,000 ms; toLong drops any fractional
     * millisecond.
     */
    val gameIntervalMs
        get() = (gameIntervalH * 3600000).toLong()

    data class WheelConfigSet(
        @SerializedName("regular")
        val regular: WheelConfig,
        @SerializedName("golden")
        val golden: WheelConfig? = null,
    )

    data class WheelConfig(
        @SerializedName("productsOnWheel")
        val visibleProductIds: List<String>,
        @SerializedName("spins")
        val spins: List<Spin>
    )

    data class Spin(
        @SerializedName("productId")
        val productId: String
    )

}
