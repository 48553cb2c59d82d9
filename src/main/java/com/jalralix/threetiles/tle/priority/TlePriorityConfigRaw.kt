/*
 * Raw badge-priority config read by Gson. The static and live-activity priority lists stay
 * unparsed strings beside nested AlternationSettings, and defaults cover keys missing from the
 * JSON.
 */
package com.jalralix.threetiles.tle.priority

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TlePriorityConfigRaw(
    @SerializedName("staticBadgePriorityList")
    val staticPriorities: String = "",

    @SerializedName("alternatingBadgeSettings")
    val alternationSettings: AlternationSettings = AlternationSettings(),

    @SerializedName("liveActivitiesTlePriorityList")
    val liveActivityPriorities: String = ""
)
