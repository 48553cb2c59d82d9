/*
 * Holds only subscription and in-app status strings with a time that defaults to Timestamp.now(),
 * written by Gson under the annotated JSON keys.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.dispatch2.Timestamp

@Keep
data class SimpleAnalyticsEvent(
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = Timestamp.now()
) : EventModel
