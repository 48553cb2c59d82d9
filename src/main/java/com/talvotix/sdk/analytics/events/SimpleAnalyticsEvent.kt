package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep

import app.campaign.getCurrentTimeIntervalMillis

import cj.c

@Keep
data class SimpleAnalyticsEvent(
    @c("subscriptionStatus")
    val subscriptionStatus: String,
    @c("inAppStatus")
    val inAppStatus: String,
    @c("original_app_version")
    val originalAppVersion: String?,
    @c("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis()
): EventModel
