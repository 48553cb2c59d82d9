package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import cj.c

/**
 * The caller supplies both timestamps, and originalAppVersion may be null.
 */
@Keep
data class StartEndSessionEvent(
    @c("session_id")
    val sessionId: String,
    @c("opening_timestamp")
    val openTimestamp: Double,
    @c("closing_timestamp")
    val closeTimestamp: Double,
    @c("original_app_version")
    val originalAppVersion: String?
): EventModel
