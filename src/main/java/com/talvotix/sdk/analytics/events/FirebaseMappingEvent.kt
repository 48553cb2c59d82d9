/*
 * Defines a Gson-serialized event linking an app instance id to an original app version, stamped
 * with the current time when constructed.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.campaign.getCurrentTimeIntervalMillis

@Keep
data class FirebaseMappingEvent(
    @SerializedName("app_instance_id")
    val appInstanceId: String,
    @SerializedName("original_app_version")
    val originalAppVersion: String?,
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis()
) : EventModel
