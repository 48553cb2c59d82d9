package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import cj.c

/**
 * Kept from code shrinking; the timestamp default is taken at construction time.
 */
@Keep
data class MailingStatusMappingEvent(
    @field:c("email")
    val email: String,
    @field:c("original_app_version")
    val originalAppVersion: String?,
    @field:c("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis()
) : EventModel
