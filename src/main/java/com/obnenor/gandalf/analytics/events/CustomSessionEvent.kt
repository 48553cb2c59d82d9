/*
 * Builds an analytics payload that Gson can serialize for a named custom event tied to a session
 * id. create turns the SubscriptionState and InAppStatus into their stringValue text, passes the
 * optional parameter map through unchanged, and copies mode and level figures from a
 * LevelStateInfo. Because create passes no timestamp, the default is used.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys mix snake_case (event_name, session_id, custom_params) with camelCase for the
 * rest. The params property is written under the key custom_params.
 */
@Keep
data class CustomSessionEvent(
    @SerializedName("event_name") val eventName: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("custom_params") val params: Map<String, Any>? = null,
    @SerializedName("timestamp") val timestamp: Double = GandalfAnalyticsTimestamp.defaultTimestamp,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String?,
    @SerializedName("inAppStatus") val inAppStatus: String?,

    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
) : EventModel {
    companion object


{
fun create(
    event: String,
    sessionId: String,
    subscription: SubscriptionState,
    inApp: InAppStatus,
    map: Map<String, Any>?,
    levelState: LevelStateInfo
) : CustomSessionEvent = CustomSessionEvent(
        eventName = event,
        sessionId = sessionId,
        params = map,
        subscriptionStatus = subscription.stringValue,
        inAppStatus = inApp.stringValue,
        mode = levelState.mode,
        maxLevel = levelState.maxLevel,
        level = levelState.level
    )
}
}
