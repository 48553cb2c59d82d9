/*
 * Holds auto-pause settings parsed with Gson, mapping JSON keys onto clearer property names; @Keep
 * preserves the names that Gson reads by reflection.
 */
package com.jalralix.threetiles.deeplink.resumption

import androidx.annotation.Keep

@Keep
data class PauseConfig(
    @com.google.gson.annotations.SerializedName("enabled")
    val isAutoPauseEnabled: Boolean = false,
    @com.google.gson.annotations.SerializedName("awayTimeSetting")
    val awayTimeSetting: AwayTimeSetting? = null
) {
    /**
     * Every parameter has a default, so JSON fields that are missing keep those defaults.
     */
    @Keep
    data class AwayTimeSetting(
        @com.google.gson.annotations.SerializedName("enabled")
        val isEnabled: Boolean = false,
        @com.google.gson.annotations.SerializedName("value")
        val valueInSeconds: Long = 0,
        @com.google.gson.annotations.SerializedName("operation")
        val operation: String = ""
    )
}
