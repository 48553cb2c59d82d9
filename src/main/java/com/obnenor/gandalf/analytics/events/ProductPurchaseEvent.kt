/*
 * Models one purchase analytics event as a flat record serialized by Gson. The create factory
 * takes campaign and session counters from an Impression, product identity, price and transaction
 * from a PurchaseInfo, and mode and level numbers from a LevelStateInfo, then adds the caller's
 * subscription and in-app status strings. create never passes a timestamp, so it takes
 * Timestamp.now() at the moment the object is built.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.analytics.model.PurchaseInfo
import com.obnenor.gandalf.model.Impression
import com.google.gson.annotations.SerializedName
import app.dispatch2.Timestamp

/**
 * JSON keys come only from the SerializedName strings, so renaming a Kotlin property leaves the
 * payload unchanged while editing a string changes the key; note that isDefault is written as
 * isDefaultConfig and productId as product_id.
 */
@Keep
data class ProductPurchaseEvent(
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
    @SerializedName("product_id") val productId: String,
    @SerializedName("price") val price: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = Timestamp.now(),
    @SerializedName("parameters") val parameters : Map<String, String>? = null,
    @SerializedName("mode") val mode : String?,
    @SerializedName("maxLevel") val maxLevel : Int?,
    @SerializedName("level") val level : Int?,
) : EventModel {

    companion object {
        const val PURCHASE_INFO = "purchase_info"

        /**
         * A null price or currency on the product becomes an empty string, whereas transactionId,
         * parameters and the three level fields keep any null they carry.
         */
        fun create(
            impression: Impression,
            purchase: PurchaseInfo,
            subscription: String,
            inApp: String,
            levelState: LevelStateInfo,
        ): ProductPurchaseEvent {
            // Named arguments map each source field one to one, and timestamp is left out so its
            // default applies; for example, two events built a second apart from equal inputs
            // differ only in timestamp.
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
                price = purchase.product.price.orEmpty(),
                currency = purchase.product.currency.orEmpty(),
                transactionId = purchase.transactionId,
                subscriptionStatus = subscription,
                inAppStatus = inApp,
                parameters = impression.parameters,
                mode = levelState.mode,
                maxLevel = levelState.maxLevel,
                level = levelState.level
            )
        }
    }
}
