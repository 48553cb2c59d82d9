package com.talvotix.sdk.model

import cj.c

/**
 * Every timing defaults to 0.0 and isForced to false until set.
 */
internal class SplashscreenContext {
    @c("min_time") var minTime: Double = 0.0
    @c("max_time") var maxTime: Double = 0.0
    @c("is_forced") var isForced: Boolean = false
    @c("exact_time") var time: Double = 0.0
    @c("timeout") var timeout: Double = 0.0
}
