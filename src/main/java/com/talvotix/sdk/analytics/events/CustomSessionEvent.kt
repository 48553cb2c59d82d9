package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import cj.c
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import app.campaign.getCurrentTimeIntervalMillis

/**
 * The timestamp defaults to the current time when the object is built, so an event constructed
 * later gets a later stamp.
 */
@Keep
data class CustomSessionEvent(
    @c("event_name")
    val eventName: String,
    @c("session_id")
    val sessionId: String,
    @c("custom_params")
    val params: Map<String, Any>? = null,
    @c("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),
    @c("subscriptionStatus")
    val subscriptionStatus: String?,
    @c("inAppStatus")
    val inAppStatus: String?,
    @c("mode")
    val mode: String?,
    @c("maxLevel")
    val maxLevel: Int?,
    @c("level")
    val level: Int?,
    @c("sessionNumber")
    val sessionNumber: Int?,
    @c("original_app_version")
    val originalAppVersion: String? = null
) : EventModel {

    /**
     * Copies status strings and level fields out of the given state objects, so later changes to
     * those objects do not alter the event.
     */
    companion object {
        /**
         * Создает custom session event из состояния подписки, покупок и уровня
         */
        fun create(
            event: String,
            sessionId: String,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            params: Map<String, Any>?,
            levelState: LevelStateInfo,
            sessionNumber: Int,
            appVersion: String
        ): CustomSessionEvent {
            // No timestamp is passed, so the event is stamped when create runs. Params go through
            // as given and may be null, and appVersion fills originalAppVersion.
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
