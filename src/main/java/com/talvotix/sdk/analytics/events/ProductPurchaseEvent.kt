/*
 * Defines the analytics event recorded for a product purchase, as a Gson-serializable data class
 * whose JSON keys are fixed by SerializedName annotations. The companion's create method builds it
 * by copying campaign and counter fields from an Impression, product and transaction data from
 * PurchaseInfo, and mode and levels from LevelStateInfo. It then adds the caller's session id, app
 * version and store country.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.campaign.getCurrentTimeIntervalMillis
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.PurchaseInfo
import com.talvotix.sdk.model.Impression

/**
 * JSON keys come from the annotations, not the property names: isDefault is written as
 * "isDefaultConfig" and storeCountryCode as "storefront". Renaming a property therefore leaves the
 * wire format unchanged, but editing an annotation changes it. The timestamp default is evaluated
 * when the object is constructed, so it records build time rather than purchase time.
 */
@Keep
data class ProductPurchaseEvent(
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

    @SerializedName("product_id")
    val productId: String,

    @SerializedName("price")
    val price: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("transaction_id")
    val transactionId: String?,

    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,

    @SerializedName("inAppStatus")
    val inAppStatus: String,

    @SerializedName("timestamp")
    val timestamp: Double = getCurrentTimeIntervalMillis(),

    @SerializedName("parameters")
    val parameters: Map<String, String>? = null,

    @SerializedName("mode")
    val mode: String?,

    @SerializedName("maxLevel")
    val maxLevel: Int?,

    @SerializedName("level")
    val level: Int?,

    // IDs & Metadata
    @SerializedName("session_id")
    val sessionId: String?,

    @SerializedName("creative_id")
    val creativeId: String?,

    @SerializedName("original_app_version")
    val originalAppVersion: String? = null,

    @SerializedName("storefront")
    val storeCountryCode: String? = null
) : EventModel {

    companion object {
        const val PURCHASE_INFO = "purchase_info"

        /**
         * Nullable product price and currency are replaced with empty strings, so a product with
         * no price yields "price": "". The transactionId, level fields and countryCode are passed
         * through as they are and may stay null. Subscription and in-app statuses are taken
         * verbatim from the caller, and appVersion goes into originalAppVersion.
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
            // Named arguments make the order irrelevant. The timestamp is deliberately left out,
            // so each call to create gets a fresh time from its default.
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
