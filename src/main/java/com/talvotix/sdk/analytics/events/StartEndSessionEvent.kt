/*
 * Describes one session by id, opening and closing timestamps and original app version, serialized
 * by Gson to snake_case keys.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The caller must supply both timestamps, because no default is computed here.
 */
@Keep
data class StartEndSessionEvent(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("opening_timestamp")
    val openTimestamp: Double,
    @SerializedName("closing_timestamp")
    val closeTimestamp: Double,
    @SerializedName("original_app_version")
    val originalAppVersion: String?
): EventModel
