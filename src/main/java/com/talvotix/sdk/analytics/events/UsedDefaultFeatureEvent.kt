/*
 * Event carrying a feature name and a timestamp, serialized by Gson as an EventModel.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import app.campaign.getCurrentTimeIntervalMillis

import com.google.gson.annotations.SerializedName

/**
 * The timestamp default runs at each construction, while copy() keeps the existing value.
 */
@Keep
data class UsedDefaultFeatureEvent(
    @SerializedName("feature_name")
    val featureName: String,
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),
): EventModel
