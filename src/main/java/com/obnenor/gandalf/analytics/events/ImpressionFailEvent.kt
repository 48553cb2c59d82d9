/*
 * Describes an analytics event for a failed impression, which Gson writes under the keys in its
 * SerializedName annotations. The companion's create builds it from an Impression, a failure
 * reason, subscription and in-app statuses, and a LevelStateInfo, so callers don't map each field
 * by hand. Level fields are nullable but have no default, so they must always be passed.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.model.Impression
import com.google.gson.annotations.SerializedName
import k1.defaultTimestamp

/**
 * Keep stops code shrinking from removing or renaming the class, so the fields still match the
 * JSON keys that Gson resolves by reflection; note that isDefault is written as isDefaultConfig.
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
    val timestamp: Double = defaultTimestamp(),
    @SerializedName("parameters")
    val parameters: Map<String, String>? = null,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level") // Текущий уровень игрока
    val level: Int?
) : EventModel {

    companion object {
        fun create(
            impression: Impression,
            reason: String,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo
        ): ImpressionFailEvent {
            // The first nine arguments are positional and must stay in constructor order, since
            // several are Int and a swap would still compile. The timestamp is not passed, so
            // defaultTimestamp() fills it at creation.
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
                reason = reason,
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level
            )
        }

        /**
         * This is the same string as the JSON key of reason.
         */
        const val FAIL_REASON = "reason"
    }
}
