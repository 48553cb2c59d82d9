package com.jalralix.threetiles.game.vm.tools

import androidx.annotation.Keep

import cj.c

@Keep
data class BubbleHintConfig(
    @c("minTime")
    val minTime: Int = 0,
    @c("maxTime")
    val maxTime: Int = 0,
    @c("showDelay")
    val showDelay: Int = 0,
    @c("limit")
    val limit: Int = 0,
    @c("sinceLevel")
    val sinceLevel: Int = 0,
    @c("interval")
    val interval: Int = 0
) {
    /**
     * Config values are whole seconds; the 1000L factor makes the product Long, so 90 becomes
     * 90000 ms without Int overflow.
     */
    fun getMaxTimeMs(): Long = maxTime * 1000L
    fun getMinTimeMs(): Long = minTime * 1000L
    fun getShowDelayMs(): Long = showDelay * 1000L
}
