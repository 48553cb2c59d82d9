package com.jalralix.threetiles.tle.priority

import androidx.annotation.Keep
import cj.c

@Keep
data class AlternationSettings(

    @c("isAlternatingBadgeEnabled")
    val isEnabled: Boolean = false,

    @c("alternatingTypesList")
    val order: String = "",

    @c("attemptsToShowUntilTypeChange")
    val interval: Int = 1

)
