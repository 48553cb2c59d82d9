/*
 * Gson-mapped alternating-badge settings: an on/off flag, the type order as one unparsed string,
 * and an attempts interval. Because every parameter has a default, Kotlin emits a no-arg
 * constructor that keeps defaults for missing keys.
 */
package com.jalralix.threetiles.tle.priority

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlternationSettings(

    @SerializedName("isAlternatingBadgeEnabled")
    val isEnabled: Boolean = false,

    @SerializedName("alternatingTypesList")
    val order: String = "",

    @SerializedName("attemptsToShowUntilTypeChange")
    val interval: Int = 1

)
