package com.jalralix.threetiles.game.vm.idle

import androidx.annotation.Keep

import cj.c

@Keep
data class InGameIdleConfig(
    @c("enabled") val isEnabled: Boolean = false,
    @c("eventDelaySeconds") val eventDelayS: Long = 0L,
    @c("eventPerLevelLimit") val eventsPerLevelLimit: Int? = null,
) {
    /**
     * Converts configured seconds to milliseconds, for example 5 seconds gives 5000.
     */
    val eventDelay
        get() = eventDelayS * 1000L
}
