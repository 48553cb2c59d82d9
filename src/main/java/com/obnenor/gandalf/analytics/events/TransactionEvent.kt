/*
 * Builds a flat, serializable record of one bonus transaction for analytics by merging a
 * transaction, its bonus, the session number, an optional impression, an optional product,
 * subscription and in-app status, and level state. The companion factory is the single path shown
 * that fills every field. The record implements EventModel, and Gson's SerializedName annotations
 * set the JSON keys it is written under.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.BonusInfo
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.analytics.model.ProductInfo
import com.obnenor.gandalf.analytics.model.Transaction
import com.obnenor.gandalf.model.Impression
import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState
import com.google.gson.annotations.SerializedName
import k1.a_2

/**
 * Keep stops Android code shrinking from removing or renaming this class, so Gson's reflection
 * still finds its fields. JSON keys mix snake_case and camelCase, and isDefault is written under
 * the key isDefaultConfig. Renaming a property leaves its key unchanged, but editing a
 * SerializedName string changes the emitted key. Only the nullable fields may be absent from an
 * event.
 */
@Keep
data class TransactionEvent(
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("transaction_source")
    val transactionSource: String?,
    @SerializedName("bonus_type")
    val bonusType: String,
    @SerializedName("bonus_value")
    val bonusValue: Int,
    @SerializedName("bonus_balance")
    val bonusBalance: Int,
    @SerializedName("campaignName")
    val campaignName: String?,
    @SerializedName("impressionNumber")
    val impressionNumber: Int?,
    @SerializedName("sessionImpressionNumber")
    val sessionImpressionNumber: Int?,
    @SerializedName("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int?,
    @SerializedName("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int?,

    @SerializedName("eventName")
    val eventName: String?,
    @SerializedName("eventNumber")
    val eventNumber: Int?,
    @SerializedName("sessionEventNumber")
    val sessionEventNumber: Int?,

    @SerializedName("sessionNumber")
    val sessionNumber: Int?,

    @SerializedName("isDefaultConfig")
    val isDefault: Boolean?,

    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("price")
    val price: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("subscriptionStatus")
    val subscriptionStatus: String,
    @SerializedName("inAppStatus")
    val inAppStatus: String,

    @SerializedName("timestamp")
    val timestamp: Double = a_2.b(),
    @SerializedName("mode")
    val mode: String?,
    @SerializedName("maxLevel")
    val maxLevel: Int?,
    @SerializedName("level")
    val level: Int?
) : EventModel {
    // Holds the factory that maps domain objects onto the flat event fields.
    companion object {
        /**
         * When impression is null, all nine impression-derived fields become null, and a null
         * product nulls productId, price and currency. bonusValue comes from bonus.quantity and
         * bonusBalance from bonus.finalBalance. Status fields always carry the stringValue of
         * their argument. timestamp is not passed here, so its default a_2.b() is evaluated once
         * for each event built.
         */
        fun create(
            info: Transaction,
            bonus: BonusInfo,
            sessionNumber: Int,
            impression: Impression? = null,
            product: ProductInfo? = null,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            levelState: LevelStateInfo
        ) = TransactionEvent(
            transactionId = info.id,
            transactionType = info.type.key,
            transactionSource = info.source,
            bonusType = bonus.name,
            bonusValue = bonus.quantity,
            bonusBalance = bonus.finalBalance,
            campaignName = impression?.campaignName,
            impressionNumber = impression?.impressionNumber,
            sessionImpressionNumber = impression?.sessionImpressionNumber,
            campaignTypeImpressionNumber = impression?.campaignTypeImpressionNumber,
            campaignTypeSessionImpressionNumber = impression?.campaignTypeSessionImpressionNumber,

            eventName = impression?.eventName,
            eventNumber = impression?.eventNumber,
            sessionEventNumber = impression?.sessionEventNumber,

            sessionNumber = sessionNumber,

            isDefault = impression?.isDefaultConfig,

            productId = product?.productId,
            price = product?.price,
            currency = product?.currency,
            subscriptionStatus = subscription.stringValue,
            inAppStatus = inApp.stringValue,
            mode = levelState.mode,
            maxLevel = levelState.maxLevel,
            level = levelState.level
        )
    }

}
