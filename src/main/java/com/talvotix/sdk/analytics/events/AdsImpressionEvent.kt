/*
 * Defines the analytics record sent for a single ad impression, combining campaign counters from
 * an Impression, revenue data from an ad-mediation payload, purchase status, level state and
 * session identity. Gson's SerializedName annotations fix the JSON keys independently of the
 * Kotlin property names. The two companion factories share the campaign, status, level and session
 * fields but fill different ad-network fields, so a serialized event carries one of two ad key
 * sets and leaves the other null.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression

/**
 * Keep stops R8 or ProGuard from removing or renaming the class and its members, which Gson's
 * reflection needs to read the properties. The isDefault property is written under the key
 * isDefaultConfig. The timestamp default is evaluated at construction, so it records when the
 * event object was built rather than when the ad was shown, and copy() keeps the original value.
 * Properties without defaults, such as impressionId, mode and creativeId, must be passed even when
 * null.
 */
@Keep
data class AdsImpressionEvent(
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
    @SerializedName("product_id") val productId: String?,
    @SerializedName("adUnitId") val adUnitId: String? = null,
    @SerializedName("networkName") val networkName: String? = null,
    @SerializedName("publisherRevenue") val publisherRevenue: Double? = null,
    @SerializedName("precision") val precision: String? = null,
    @SerializedName("instanceId") val instanceId: String? = null,
    @SerializedName("adNetwork") val adNetwork: String? = null,
    @SerializedName("instanceName") val instanceName: String? = null,
    @SerializedName("adUnit") val adUnit: String? = null,
    @SerializedName("revenue") val revenue: Double? = null,
    @SerializedName("ab") val ab: String? = null,
    @SerializedName("auctionId") val auctionId: String? = null,
    @SerializedName("segmentName") val segmentName: String? = null,
    @SerializedName("lifetimeRevenue") val lifetimeRevenue: Double? = null,
    @SerializedName("encryptedCPM") val encryptedCPM: String? = null,
    @SerializedName("impression_id") val impressionId: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = getCurrentTimeIntervalMillis(),
    @SerializedName("parameters") val parameters: Map<String, String>? = null,
    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("creative_id") val creativeId: String?,
    @SerializedName("original_app_version") val originalAppVersion: String? = null
): EventModel {
    // Both factories are named create. Kotlin picks the overload at compile time from the declared
    // type of adsImpression.
    companion object {
        /**
         * Builds an event from IronSource data, filling instanceId, adNetwork, instanceName,
         * adUnit, revenue, ab, auctionId, segmentName, lifetimeRevenue and encryptedCPM. The
         * AppLovin-only keys adUnitId, networkName and publisherRevenue stay null.
         */
        fun create(
            impression: Impression,
            adsImpression: IronSourceImpressionData,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String,
            appVersion: String
        ): AdsImpressionEvent {
            // Values are copied without validation or transformation. Timestamp is not passed, so
            // it takes the construction-time default. The appVersion argument is stored as
            // originalAppVersion.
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
                productId = impression.productId,
                instanceId = adsImpression.id,
                adNetwork = adsImpression.network,
                instanceName = adsImpression.instanceName,
                adUnit = adsImpression.adUnit,
                revenue = adsImpression.revenue,
                precision = adsImpression.precision,
                ab = adsImpression.ab,
                auctionId = adsImpression.auctionId,
                segmentName = adsImpression.segmentName,
                lifetimeRevenue = adsImpression.lifetimeRevenue,
                encryptedCPM = adsImpression.encryptedCPM,
                impressionId = adsImpression.impressionId,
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

        /**
         * Builds an event from AppLovin data. The same source fields land under different keys
         * than in the IronSource overload: id becomes adUnitId instead of instanceId, network
         * becomes networkName instead of adNetwork, and revenue becomes publisherRevenue instead
         * of revenue. Any consumer totalling revenue must therefore read both revenue and
         * publisherRevenue.
         */
        fun create(
            impression: Impression,
            adsImpression: ApplovinImpressionData,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String,
            appVersion: String
        ): AdsImpressionEvent {
            // Only precision and impressionId share keys with the IronSource overload, and all
            // other IronSource fields remain null here. The campaign counters, subscription and
            // in-app status, parameters, level state, session and creative fields are filled
            // exactly as in the other overload, so changes to those mappings must be made in both
            // places.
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
                productId = impression.productId,
                adUnitId = adsImpression.id,
                networkName = adsImpression.network,
                publisherRevenue = adsImpression.revenue,
                precision = adsImpression.precision,
                impressionId = adsImpression.impressionId,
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
}
