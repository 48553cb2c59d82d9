/*
 * Builds one flat analytics record for a bonus transaction, which can be serialized to JSON under
 * the names given by its SerializedName annotations and is typed as an EventModel. The companion
 * factory gathers the transaction, bonus, optional impression, optional product, subscription and
 * in-app status, level state, session and app version into that record. The timestamp is the one
 * field not passed in: its default calls getCurrentTimeIntervalMillis when the object is
 * constructed, so it marks when the event was built rather than when the transaction happened.
 * Impression and product are nullable inputs, so the fields drawn from them may be null, while the
 * transaction, bonus, status and level fields are always filled.
 */
package com.talvotix.sdk.analytics.events

import androidx.annotation.Keep
import app.campaign.getCurrentTimeIntervalMillis
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.analytics.model.Transaction
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState

/**
 * ## TransactionEvent
 *
 * Хранит данные о транзакции
 *
 * ## Properties
 * @param transactionId идентификатор транзакции
 * @param transactionType тип транзакции
 * @param transactionSource источник транзакции
 * @param bonusType тип бонуса
 * @param bonusGroup группа бонуса
 * @param bonusValue значение бонуса
 * @param bonusBalance новый баланс после транзакции
 * @param campaignName название кампании
 * @param impressionNumber номер показа
 * @param sessionImpressionNumber номер показа в текущей сессии
 * @param campaignTypeImpressionNumber номер показа данного типа
 * @param campaignTypeSessionImpressionNumber номер показа данного типа в сессии
 * @param eventName название события
 * @param eventNumber номер события
 * @param sessionEventNumber номер события в сессии
 * @param sessionNumber номер сессии
 * @param isDefault используется ли конфигурация по умолчанию
 *
 */
@Keep
data class TransactionEvent(
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("transaction_source") val transactionSource: String?,
    @SerializedName("bonus_type") val bonusType: String,
    @SerializedName("group") val bonusGroup: String?,
    @SerializedName("bonus_value") val bonusValue: Int,
    @SerializedName("bonus_balance") val bonusBalance: Int,
    @SerializedName("campaignName") val campaignName: String?,
    @SerializedName("impressionNumber") val impressionNumber: Int?,
    @SerializedName("sessionImpressionNumber") val sessionImpressionNumber: Int?,
    @SerializedName("campaignTypeImpressionNumber") val campaignTypeImpressionNumber: Int?,
    @SerializedName("campaignTypeSessionImpressionNumber") val campaignTypeSessionImpressionNumber: Int?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("eventNumber") val eventNumber: Int?,
    @SerializedName("sessionEventNumber") val sessionEventNumber: Int?,
    @SerializedName("sessionNumber") val sessionNumber: Int?,
    @SerializedName("isDefaultConfig") val isDefault: Boolean?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("inAppStatus") val inAppStatus: String,
    @SerializedName("timestamp") val timestamp: Double = getCurrentTimeIntervalMillis(),
    @SerializedName("mode") val mode: String?,
    @SerializedName("maxLevel") val maxLevel: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("creative_id") val creativeId: String?,
    @SerializedName("original_app_version") val originalAppVersion: String? = null,
    ) : EventModel {

    // Holds the single factory, so callers pass domain objects and never have to set the dozens of
    // constructor fields by hand or in the right order.
    companion object {

        /**
         * Copies each input into the matching field without computing anything, apart from reading
         * info.type.key and the stringValue of the subscription and in-app states so that
         * enum-like values are stored as plain strings. If impression is null, all ten
         * impression-derived fields (campaign name, the four impression counters, event name, both
         * event counters, isDefault and creativeId) become null. A null product likewise leaves
         * productId, price and currency null. For example, a bonus with quantity 50 and
         * finalBalance 150 yields bonusValue 50 and bonusBalance 150. Because appVersion is a
         * required parameter, originalAppVersion is always set here even though the constructor
         * defaults it to null.
         */
        fun create(
            info: Transaction,
            bonus: BonusInfo,
            sessionNumber: Int,
            impression: Impression?,
            product: ProductInfo?,
            subscription: SubscriptionState,
            inApp: InAppStatus,
            levelState: LevelStateInfo,
            sessionId: String,
            appVersion: String
        ) = TransactionEvent(
            transactionId = info.id,
            transactionType = info.type.key,
            transactionSource = info.source,
            bonusType = bonus.name,
            bonusGroup = bonus.group,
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
            level = levelState.level,
            sessionId = sessionId,
            creativeId = impression?.creativeId,
            originalAppVersion = appVersion
        )
    }
}
