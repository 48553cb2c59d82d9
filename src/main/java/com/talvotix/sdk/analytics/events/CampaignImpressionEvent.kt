/*
 * Holds one campaign impression as a flat record whose JSON keys come from the Gson SerializedName
 * annotations, and some keys differ from the property names, for example isDefault is written as
 * isDefaultConfig and productId as product_id. Keep keeps the class intact under code shrinking,
 * so Gson can still find its fields by reflection. The timestamp default is taken when the object
 * is built, not when it is serialized. Callers normally go through the companion create method,
 * which joins the counters stored on an Impression with status, level, session and version values
 * known only at logging time.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression

/**
 * Event logged when a campaign is shown to the user.
 * Contains campaign impression tracking data.
 */
@Keep
data class CampaignImpressionEvent(
    // Campaign info
    @SerializedName("campaignName")
    val campaignName: String,
    @SerializedName("impressionNumber")
    val impressionNumber: Int,
    @SerializedName("sessionImpressionNumber")
    val sessionImpressionNumber: Int,
    @SerializedName("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int,
    @SerializedName("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int,

    // Event info
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventNumber")
    val eventNumber: Int,
    @SerializedName("sessionEventNumber")
    val sessionEventNumber: Int,
    @SerializedName("sessionNumber")
    val sessionNumber: Int,

    // Config info
    @SerializedName("isDefaultConfig")
    val isDefault: Boolean,

    // Product info (from impression)
    @SerializedName("product_id")
    val productId: String?,

    // Live state info
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,
    @SerializedName("inAppStatus")
    val inAppStatus: String,

    // Timestamp in milliseconds
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),

    // Custom parameters
    @SerializedName("parameters")
    val parameters: Map<String, String>? = null,

    // Level configuration state
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?,

    // Session tracking
    @SerializedName("session_id")
    val sessionId: String?,

    // Creative tracking
    @SerializedName("creative_id")
    val creativeId: String?,

    // App version
    @SerializedName("original_app_version")
    val originalAppVersion: String? = null
) : EventModel {

    // The create method copies every counter, the event name, the config flag, the product id, the
    // parameters and the creative id straight from the impression. It takes the two status
    // strings, the level fields, the session id and the app version from its arguments, and the
    // app version is stored as originalAppVersion. Because create passes no timestamp, the default
    // records the moment create runs. Here sessionId is non-null, although the class itself allows
    // null.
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
