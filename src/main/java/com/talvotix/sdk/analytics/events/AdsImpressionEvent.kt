package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import json.JsonName
import com.talvotix.sdk.analytics.model.ApplovinImpressionData
import com.talvotix.sdk.analytics.model.IronSourceImpressionData
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.Impression

@Keep
data class AdsImpressionEvent(
    @JsonName("campaignName") val campaignName: String,
    @JsonName("impressionNumber") val impressionNumber: Int,
    @JsonName("sessionImpressionNumber") val sessionImpressionNumber: Int,
    @JsonName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int,
    @JsonName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int,
    @JsonName("eventName") val eventName: String,
    @JsonName("eventNumber") val eventNumber: Int,
    @JsonName("sessionEventNumber") val sessionEventNumber: Int,
    @JsonName("sessionNumber") val sessionNumber: Int,
    @JsonName("isDefaultConfig") val isDefault: Boolean,
    @JsonName("product_id") val productId: String?,
    @JsonName("adUnitId") val adUnitId: String? = null,
    @JsonName("networkName") val networkName: String? = null,
    @JsonName("publisherRevenue") val publisherRevenue: Double? = null,
    @JsonName("precision") val precision: String? = null,
    @JsonName("instanceId") val instanceId: String? = null,
    @JsonName("adNetwork") val adNetwork: String? = null,
    @JsonName("instanceName") val instanceName: String? = null,
    @JsonName("adUnit") val adUnit: String? = null,
    @JsonName("revenue") val revenue: Double? = null,
    @JsonName("ab") val ab: String? = null,
    @JsonName("auctionId") val auctionId: String? = null,
    @JsonName("segmentName") val segmentName: String? = null,
    @JsonName("lifetimeRevenue") val lifetimeRevenue: Double? = null,
    @JsonName("encryptedCPM") val encryptedCPM: String? = null,
    @JsonName("impression_id") val impressionId: String?,
    @JsonName("subscriptionStatus") val subscriptionStatus: String,
    @JsonName("inAppStatus") val inAppStatus: String,
    @JsonName("timestamp") val timestamp: Double = getCurrentTimeIntervalMillis(),
    @JsonName("parameters") val parameters: Map<String, String>? = null,
    @JsonName("mode") val mode: String?,
    @JsonName("maxLevel") val maxLevel: Int?,
    @JsonName("level") val level: Int?,
    @JsonName("session_id") val sessionId: String?,
    @JsonName("creative_id") val creativeId: String?,
    @JsonName("original_app_version") val originalAppVersion: String? = null
): EventModel {
    // Both factories copy the same campaign counters, level state, session id and creative id from
    // Impression and LevelStateInfo. They differ only in which ad-network fields they fill.
    companion object {
        /**
         * IronSource data fills instanceId, adNetwork, instanceName, adUnit, revenue, ab,
         * auctionId, segmentName, lifetimeRevenue and encryptedCPM. adUnitId, networkName and
         * publisherRevenue stay null, so the same revenue figure lands under a different key than
         * for Applovin.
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
            // timestamp is not passed, so its default is evaluated on this call and records when
            // this event object is built. appVersion is stored under original_app_version.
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
         * Applovin data fills only adUnitId, networkName and publisherRevenue, plus the shared
         * precision and impressionId. Every IronSource-only field, including revenue and
         * lifetimeRevenue, stays null here.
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
