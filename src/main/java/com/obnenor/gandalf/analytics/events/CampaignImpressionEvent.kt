/*
 * Builds an analytics payload for one campaign impression that Gson can serialize. The companion's
 * create copies the campaign and event names, the impression, event and session counters, the
 * default-config flag and the parameters from an Impression. It adds the subscription and in-app
 * status strings given by the caller, and copies mode and level figures from a LevelStateInfo.
 * create never passes a timestamp, so that field always takes
 * GandalfAnalyticsTimestamp.defaultTimestamp when the object is built.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.model.Impression
import com.google.gson.annotations.SerializedName

@Keep
data class CampaignImpressionEvent(
    @SerializedName("campaignName") val campaignName: String,
    @SerializedName("impressionNumber") val impressionNumber: Int,
    @SerializedName("sessionImpressionNumber") val sessionImpressionNumber: Int,
    @SerializedName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int,
    @SerializedName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int,

    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventNumber") val eventNumber: Int,
    @SerializedName("sessionEventNumber") val sessionEventNumber: Int,

    @SerializedName("sessionNumber") val sessionNumber: Int,

    @SerializedName("isDefaultConfig") val isDefault: Boolean,

    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = GandalfAnalyticsTimestamp.defaultTimestamp,

    @SerializedName("parameters") val parameters: Map<String, String>? = null,

    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,

    ) : EventModel {
    companion object

{
    // The impression's parameters map and the nullable mode, maxLevel and level values are passed
    // through unchanged, so any of them can be null in the event.
    fun create(
        impression: Impression,
        subscription: String,
        inApp: String,
        levelState: LevelStateInfo
    ): CampaignImpressionEvent = CampaignImpressionEvent(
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

        subscriptionStatus = subscription,
        inAppStatus = inApp,
        parameters = impression.parameters,

        mode = levelState.mode,
        maxLevel = levelState.maxLevel,
        level = levelState.level,
    )
}
}
