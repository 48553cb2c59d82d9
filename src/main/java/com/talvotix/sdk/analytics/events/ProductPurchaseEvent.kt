package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import serialization.JsonName
import app.campaign.getCurrentTimeIntervalMillis
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression

/**
 * Keep stops the shrinker from removing or renaming this class, since its fields are serialized to
 * JSON. The JSON keys come from JsonName and mix camelCase with snake_case. Some keys differ from
 * the property names, such as isDefault as "isDefaultConfig" and storeCountryCode as "storefront",
 * so renaming a property leaves the key unchanged.
 */
@Keep
data class ProductPurchaseEvent(
    @JsonName("campaignName")
    val campaignName: String,

    @JsonName("impressionNumber")
    val impressionNumber: Int,

    @JsonName("sessionImpressionNumber")
    val sessionImpressionNumber: Int,

    @JsonName("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int,

    @JsonName("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int,

    @JsonName("eventName")
    val eventName: String,

    @JsonName("eventNumber")
    val eventNumber: Int,

    @JsonName("sessionEventNumber")
    val sessionEventNumber: Int,

    @JsonName("sessionNumber")
    val sessionNumber: Int,

    @JsonName("isDefaultConfig")
    val isDefault: Boolean,

    @JsonName("product_id")
    val productId: String,

    @JsonName("price")
    val price: String,

    @JsonName("currency")
    val currency: String,

    @JsonName("transaction_id")
    val transactionId: String?,

    @JsonName("subscriptionStatus")
    val subscriptionStatus: String,

    @JsonName("inAppStatus")
    val inAppStatus: String,

    @JsonName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),

    @JsonName("parameters")
    val parameters: Map<String, String>? = null,

    @JsonName("mode")
    val mode: String?,

    @JsonName("maxLevel")
    val maxLevel: Int?,

    @JsonName("level")
    val level: Int?,

    // IDs & Metadata
    @JsonName("session_id")
    val sessionId: String?,

    @JsonName("creative_id")
    val creativeId: String?,

    @JsonName("original_app_version")
    val originalAppVersion: String? = null,

    @JsonName("storefront")
    val storeCountryCode: String? = null
) : EventModel {

    companion object {
        const val PURCHASE_INFO = "purchase_info"

        /**
         * Copies the counters and campaign data from impression. appVersion is stored as
         * originalAppVersion, and a null countryCode leaves storefront null.
         */
        fun create(
            impression: Impression,
            purchase: PurchaseInfo,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
            sessionId: String,
            appVersion: String,
            countryCode: String?
        ): ProductPurchaseEvent {
            // Price and currency fall back to an empty string because those fields are non-null,
            // while transactionId stays null when absent. The timestamp is not passed, so its
            // default captures the time when this call runs.
            return ProductPurchaseEvent(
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
                productId = purchase.product.productId,
                price = purchase.product.price ?: "",
                currency = purchase.product.currency ?: "",
                transactionId = purchase.transactionId,
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level,
                sessionId = sessionId,
                creativeId = impression.creativeId,
                originalAppVersion = appVersion,
                storeCountryCode = countryCode
            )
        }
    }
}
