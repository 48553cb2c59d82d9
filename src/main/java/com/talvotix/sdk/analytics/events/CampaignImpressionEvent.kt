package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import json.JsonKey
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression

/**
 * Event logged when a campaign is shown to the user.
 * Contains campaign impression tracking data.
 */
@Keep
data class CampaignImpressionEvent(
    // Campaign info
    @JsonKey("campaignName")
    val campaignName: String,
    @JsonKey("impressionNumber")
    val impressionNumber: Int,
    @JsonKey("sessionImpressionNumber")
    val sessionImpressionNumber: Int,
    @JsonKey("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int,
    @JsonKey("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int,

    // Event info
    @JsonKey("eventName")
    val eventName: String,
    @JsonKey("eventNumber")
    val eventNumber: Int,
    @JsonKey("sessionEventNumber")
    val sessionEventNumber: Int,
    @JsonKey("sessionNumber")
    val sessionNumber: Int,

    // Config info
    @JsonKey("isDefaultConfig")
    val isDefault: Boolean,

    // Product info (from impression)
    @JsonKey("product_id")
    val productId: String?,

    // Live state info
    @JsonKey("subscriptionStatus")
    val subscriptionStatus: String,
    @JsonKey("inAppStatus")
    val inAppStatus: String,

    // Timestamp in milliseconds
    @JsonKey("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),

    // Custom parameters
    @JsonKey("parameters")
    val parameters: Map<String, String>? = null,

    // Level configuration state
    @JsonKey("mode")
    val mode: String?,
    @JsonKey("maxLevel")
    val maxLevel: Int?,
    @JsonKey("level")
    val level: Int?,

    // Session tracking
    @JsonKey("session_id")
    val sessionId: String?,

    // Creative tracking
    @JsonKey("creative_id")
    val creativeId: String?,

    // App version
    @JsonKey("original_app_version")
    val originalAppVersion: String? = null
) : EventModel {

    /**
     * Builds the event from an impression plus state read at logging time. The timestamp is not
     * passed, so its default is evaluated when create runs rather than taken from the impression.
     * Subscription and in-app status come from the caller, not the impression. The mode, maxLevel
     * and level values are copied from levelState and may be null. sessionId and appVersion are
     * non-null here, even though the fields allow null and originalAppVersion defaults to null.
     * isDefault is serialized under the key "isDefaultConfig", and the product, session and
     * creative ids use snake_case keys, unlike the other fields.
     */
    companion object {
        /**
         * Create CampaignImpressionEvent from an Impression.
         * Pass current live subscription and in-app status.
         */
        fun create(
            impression: Impression,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String,
            appVersion: String
        ) = CampaignImpressionEvent(
            campaignName = impression.campaignName,
            impressionNumber = impression.impressionNumber,
            sessionImpressionNumber = impression.sessionImpressionNumber,
            campaignTypeImpressionNumber = impression.campaignTypeImpressionNumber,
            campaignTypeSessionImpressionNumber = impression.campaignTypeSessionImpressionNumber,
            eventName = impression.eventName,
            eventNumber = impression.eventNumber,
            sessionEventNumber = impression.sessionEventNumber,
            sessionNumber = impression.sessionNumber,
            isDefault = impression.isDefaultConfig,
            productId = impression.productId,
            subscriptionStatus = subscription,
            inAppStatus = inApp,
            parameters = impression.parameters,
            mode = levelState.mode,
            maxLevel = levelState.maxLevel,
            level = levelState.level,
            sessionId = sessionId,
            creativeId = impression.creativeId,
            originalAppVersion = appVersion
        )
    }
}
