package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import app.campaign.getCurrentTimeIntervalMillis

import cj.c

/**
 * The timestamp default is evaluated again for each construction, so it records when the object
 * was built.
 */
@Keep
data class UsedDefaultFeatureEvent(
    @c("feature_name")
    val featureName: String,
    @c("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),
): EventModel
