package com.jalralix.threetiles.tle.priority

import androidx.annotation.Keep
import cj.c

/**
 * Both priority lists are plain strings and default to empty.
 */
@Keep
data class TlePriorityConfigRaw(
    @c("staticBadgePriorityList")
    val staticPriorities: String = "",

    @c("alternatingBadgeSettings")
    val alternationSettings: AlternationSettings = AlternationSettings(),

    @c("liveActivitiesTlePriorityList")
    val liveActivityPriorities: String = ""
)
