/*
 * Reports a set of installed-app strings under the JSON key apps, with a time that defaults to
 * Timestamp.now().
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.dispatch2.Timestamp

@Keep
data class TrackInstallEvent(
    @SerializedName("apps") val installedApps: Set<String>,
    @SerializedName("timestamp") val timestamp: Double = Timestamp.now()
) : EventModel
