/*
 * Event carrying an email, a nullable app version and a timestamp that is set at construction
 * unless one is passed in.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing this class, so Gson can still write its fields under the
 * annotated keys.
 */
@Keep
data class MailingStatusMappingEvent(
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("original_app_version")
    val originalAppVersion: String?,
    @field:SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis()
) : EventModel
