/*
 * Snapshot of subscription status, in-app status and original app version, written by Gson under
 * the JSON keys given in each SerializedName.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import app.campaign.getCurrentTimeIntervalMillis

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields that reflective Gson
 * serialization needs. Timestamp defaults to getCurrentTimeIntervalMillis at construction.
 */
@Keep
data class SimpleAnalyticsEvent(
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,
    @SerializedName("inAppStatus")
    val inAppStatus: String,
    @SerializedName("original_app_version")
    val originalAppVersion: String?,
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis()
): EventModel
