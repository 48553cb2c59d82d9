/*
 * Describes one custom analytics event tied to a session, which Gson writes and reads under the
 * JSON key given in each SerializedName. The companion factory builds it by flattening
 * subscription state, in-app status and level state into plain strings and numbers, and the result
 * is handled as an EventModel.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import app.campaign.getCurrentTimeIntervalMillis

/**
 * The JSON keys mix snake_case and camelCase, so editing a SerializedName value changes the wire
 * format while renaming the Kotlin property does not. The timestamp default is computed when each
 * instance is constructed, not when it is serialized.
 */
@Keep
data class CustomSessionEvent(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("custom_params")
    val params: Map<String, Any?>? = null,
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String?,
    @SerializedName("inAppStatus")
    val inAppStatus: String?,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("sessionNumber")
    val sessionNumber: Int?,
    @SerializedName("original_app_version")
    val originalAppVersion: String? = null
) : EventModel {

    companion object {
        /**
         * Создает custom session event из состояния подписки, покупок и уровня
         */
        fun create(
            event: String,
            sessionId: String,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            params: Map<String, Any?>?,
            levelState: LevelStateInfo,
            sessionNumber: Int,
            appVersion: String
        ): CustomSessionEvent {
            // Timestamp is left at its default, so it records the moment this call runs;
            // sessionNumber and originalAppVersion are always filled here even though their fields
            // allow null.
            return CustomSessionEvent(
                eventName = event,
                sessionId = sessionId,
                params = params, // передаем только переданные параметры
                subscriptionStatus = subscription.stringValue,
                inAppStatus = inApp.stringValue,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionNumber = sessionNumber,
                originalAppVersion = appVersion
            )
        }
    }
}
