/*
 * Defines the analytics event sent for one ad impression: a flat record that Gson turns into JSON
 * under fixed keys. Each of the two create factories fills it from the same inputs: an Impression
 * (campaign and event counters, session number, parameters), subscription and in-app status
 * strings, and a LevelStateInfo (mode, max level, level). Ad-network details come from whichever
 * data object is passed, an ImpressionData or an ApplovinImpressionData. When that object is null,
 * every ad field stays null.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.model.Impression
import com.google.gson.annotations.SerializedName

@Keep
data class AdsImpressionEvent(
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
    @SerializedName("sessionNumber")
    val sessionNumber: Int,
    @SerializedName("isDefaultConfig")
    val isDefault: Boolean,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("adGroupId")
    val adGroupId: String? = null,
    @SerializedName("adGroupName")
    val adGroupName: String? = null,
    @SerializedName("adGroupPriority")
    val adGroupPriority: Int? = null,
    @SerializedName("adGroupType")
    val adGroupType: String? = null,
    @SerializedName("adUnitFormat")
    val adUnitFormat: String? = null,
    @SerializedName("adUnitId")
    val adUnitId: String? = null,
    @SerializedName("adUnitName")
    val adUnitName: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("networkName")
    val networkName: String? = null,
    @SerializedName("networkPlacementId")
    val networkPlacementId: String? = null,
    @SerializedName("precision")
    val precision: String? = null,
    @SerializedName("publisherRevenue")
    val publisherRevenue: Double? = null,
    @SerializedName("impression_id")
    val impressionId: String?,
    // Additional app status info
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,
    @SerializedName("inAppStatus")
    val inAppStatus: String,
    // Creation time in seconds
    @SerializedName("timestamp")
    val timestamp: Double = System.currentTimeMillis() / 1000.0,
    @SerializedName("parameters")
    val parameters: Map<String, String>? = null,
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?,
) : EventModel {
    // The two create overloads differ only in the type of data, and both default it to null.
    // Because of this, a call that leaves out data, or passes a bare null, cannot be resolved by
    // Kotlin and will not compile; a typed value must be given.
    companion object {
        /**
         * Copies every ad field one-to-one from ImpressionData. A null data still yields an event
         * with the impression counters, statuses and level state filled in.
         */
        fun create(impression: Impression, data: ImpressionData? = null, subscription: String, inApp: String, levelState: LevelStateInfo): AdsImpressionEvent {
            // Neither factory passes timestamp, so it takes its default and records when create
            // ran. The same holds for every other argument left out here.
            return AdsImpressionEvent(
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
                // Ad info
                id = data?.id,
                adGroupId = data?.adGroupId,
                adGroupName = data?.adGroupName,
                adGroupPriority = data?.adGroupPriority,
                adGroupType = data?.adGroupType,
                adUnitFormat = data?.adUnitFormat,
                adUnitId = data?.adUnitId,
                adUnitName = data?.adUnitName,
                country = data?.country,
                currency = data?.currency,
                networkName = data?.networkName,
                networkPlacementId = data?.networkPlacementId,
                precision = data?.precision,
                publisherRevenue = data?.publisherRevenue,
                impressionId = data?.impressionId,
                // Additional app status info
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                // Common info
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
            )
        }

        /**
         * The AppLovin data fills only five ad fields: adUnitId, networkName, precision,
         * publisherRevenue and impressionId. The other ad fields are set to null explicitly, even
         * when data is present.
         */
        fun create(impression: Impression, data: ApplovinImpressionData? = null, subscription: String, inApp: String, levelState: LevelStateInfo): AdsImpressionEvent {
            // precision is read from revenuePrecision, so the JSON "precision" key carries the
            // same meaning for both ad sources.
            return AdsImpressionEvent(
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
                // Ad info
                id = null,
                adGroupId = null,
                adGroupName = null,
                adGroupPriority = null,
                adGroupType = null,
                adUnitFormat = null,
                adUnitId = data?.adUnitId,
                adUnitName = null,
                country = null,
                currency = null,
                networkName = data?.networkName,
                networkPlacementId = null,
                precision = data?.revenuePrecision,
                publisherRevenue = data?.publisherRevenue,
                impressionId = data?.impressionId,
                // Additional app status info
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                // Common info
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
            )
        }
    }

}
