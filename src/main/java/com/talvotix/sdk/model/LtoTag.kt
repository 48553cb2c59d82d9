package com.talvotix.sdk.model

import cj.c

/**
 * The timer shows by default; text stays null unless given.
 */
data class LtoTag(
    @c("name")
    var name: String,
    @c("is_timer_hidden")
    var isTimerHidden: Boolean = false,
    @c("text") var text: String? = null,
)
