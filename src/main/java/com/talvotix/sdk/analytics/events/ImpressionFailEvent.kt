/*
 * Describes a failed impression as a Gson-serialized event whose JSON keys come from the
 * SerializedName annotations rather than the property names. The create factory copies campaign,
 * impression and event counters from an Impression and level fields from a LevelStateInfo, and
 * takes the reason, subscription status, in-app status and app version from its caller. Because
 * create leaves out timestamp, it takes its default from getCurrentTimeIntervalMillis() when the
 * event is built.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression
import app.campaign.getCurrentTimeIntervalMillis

/**
 * Keep stops code shrinking from removing or renaming the class, so Gson's reflective mapping
 * still finds its fields; isDefault is written under the key isDefaultConfig.
 */
@Keep
data class ImpressionFailEvent(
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
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventNumber")
    val eventNumber: Int,
    @SerializedName("sessionEventNumber")
    val sessionEventNumber: Int,
    @SerializedName("isDefaultConfig")
    val isDefault: Boolean,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,
    @SerializedName("inAppStatus")
    val inAppStatus: String,
    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),
    @SerializedName("parameters")
    val parameters: Map<String, String?>? = null,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("creative_id")
    val creativeId: String?,
    @SerializedName("original_app_version")
    val originalAppVersion: String? = null,
) : EventModel {

    companion object {
        /**
         * Has the same value as the JSON key of the reason property.
         */
        const val FAIL_REASON = "reason"

        fun create(
            impression: Impression,
            reason: String,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            appVersion: String,
        ): ImpressionFailEvent {
            // The first twelve arguments are positional, so they must stay in the constructor's
            // order. Several neighbours share a type (Int counters, String statuses), so
            // reordering those parameters would silently swap values instead of failing to
            // compile.
            return ImpressionFailEvent(
                impression.campaignName,
                impression.impressionNumber,
                impression.sessionImpressionNumber,
                impression.campaignTypeImpressionNumber,
                impression.campaignTypeSessionImpressionNumber,
                impression.eventName,
                impression.eventNumber,
                impression.sessionEventNumber,
                impression.isDefaultConfig,
                reason,
                subscription,
                inApp,
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                creativeId = impression.creativeId,
                originalAppVersion = appVersion,
            )
        }
    }
}
