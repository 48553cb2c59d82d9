/*
 * Records a session id with opening and closing times; the caller must supply both times, since
 * neither has a default.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartEndSessionEvent(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("opening_timestamp") val openTimestamp: Double,
    @SerializedName("closing_timestamp") val closeTimestamp: Double
) : EventModel
