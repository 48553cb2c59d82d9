/*
 * Firebase app-instance id event whose `timestamp` defaults to `Clock.now()` when none is given.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FirebaseMappingEvent (
    @SerializedName("app_instance_id")
    val appInstanceId: String,
    @SerializedName("timestamp")
    val timestamp: Double = Clock.now()
) : EventModel
