package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.obnenor.gandalf.analytics.model.BonusInfo
import com.obnenor.gandalf.analytics.model.LevelStateInfo
import com.obnenor.gandalf.analytics.model.ProductInfo
import com.obnenor.gandalf.analytics.model.Transaction
import com.obnenor.gandalf.model.Impression
import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState
import ff.c_2
import k1.a_2

@Keep
data class TransactionEvent(
    @c_2("transaction_id")
    val transactionId: String,
    @c_2("transaction_type")
    val transactionType: String,
    @c_2("transaction_source")
    val transactionSource: String?,
    @c_2("bonus_type")
    val bonusType: String,
    @c_2("bonus_value")
    val bonusValue: Int,
    @c_2("bonus_balance")
    val bonusBalance: Int,
    @c_2("campaignName")
    val campaignName: String?,
    @c_2("impressionNumber")
    val impressionNumber: Int?,
    @c_2("sessionImpressionNumber")
    val sessionImpressionNumber: Int?,
    @c_2("campaignTypeImpressionNumber")
    val campaignTypeImpressionNumber: Int?,
    @c_2("campaignTypeSessionImpressionNumber")
    val campaignTypeSessionImpressionNumber: Int?,

    @c_2("eventName")
    val eventName: String?,
    @c_2("eventNumber")
    val eventNumber: Int?,
    @c_2("sessionEventNumber")
    val sessionEventNumber: Int?,

    @c_2("sessionNumber")
    val sessionNumber: Int?,

    @c_2("isDefaultConfig")
    val isDefault: Boolean?,

    @c_2("product_id")
    val productId: String?,
    @c_2("price")
    val price: String?,
    @c_2("currency")
    val currency: String?,
    @c_2("subscriptionStatus")
    val subscriptionStatus: String,
    @c_2("inAppStatus")
    val inAppStatus: String,

    @c_2("timestamp")
    val timestamp: Double = a_2.b(),
    @c_2("mode")
    val mode: String?,
    @c_2("maxLevel")
    val maxLevel: Int?,
    @c_2("level")
    val level: Int?
) : EventModel {
    companion object {
        /**
         * Impression and product are optional, and when either is null every field copied from it
         * is null. Session number, subscription and in-app status, transaction, bonus and level
         * state are always filled in. Timestamp is never passed here, so its default is evaluated
         * each time an event is built.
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
