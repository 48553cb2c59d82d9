package com.talvotix.sdk.model

import cj.c
import com.talvotix.sdk.model.internal.PromotedApplication
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

/**
 * Only the constructor properties take part in equals, hashCode and copy, so the derived limit
 * views below never affect equality.
 */
data class NestedCampaign(
    @c("name")
    val name: String,
    @c("product_id")
    val productId: String,
    @c("type")
    val type: ProductType?,
    @c("product_context")
    val productContext: Map<String, Any> = mapOf(),
    @c("count")
    val count: Int? = null,
    @c("link")
    val linkUrl: String? = null,
    @c("creative")
    val creativeModel: CardCreativeModel? = null,
    @c("promoted_application")
    val application: PromotedApplication? = null,
    @c("global_rv_limit")
    val globalRewardLimit: Int? = null,
    @c("session_rv_limit")
    val sessionRewardLimit: Int? = null,
    @c("daily_rv_limit")
    val dailyRewardLimit: Int? = null,
    @c("activation_rv_limit")
    val activationRewardLimit: Int? = null,
    @c("is_over_after_watching_rv")
    val rewardOverAfterWatchLimit: Int? = null,
    @c("global_purchase")
    val globalPurchaseLimit: Int? = null,
    @c("session_purchase")
    val sessionPurchaseLimit: Int? = null,
    @c("daily_purchase")
    val dailyPurchaseLimit: Int? = null,
    @c("activation_purchase")
    val activationPurchaseLimit: Int? = null,
    @c("global_bonus")
    val globalBonusLimit: Int? = null,
    @c("session_bonus")
    val sessionBonusLimit: Int? = null,
    @c("daily_bonus")
    val dailyBonusLimit: Int? = null,
    @c("activation_bonus")
    val activationBonusLimit: Int? = null,
    @c("global_limit")
    val globalOrdinaryLimit: Int? = null,
    @c("session_limit")
    val sessionOrdinaryLimit: Int? = null,
    @c("daily_limit")
    val dailyOrdinaryLimit: Int? = null,
    @c("activation_limit")
    val activationOrdinaryLimit: Int? = null,
    @c("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null,
    @c("inapp_status")
    var inappStatus: CampaignInAppStatus? = null,
    @c("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null,
    @c("paying_status")
    var payingStatus: CampaignPayingStatus? = null,
    @c("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null,
    @c("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null,
    @c("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null,
    @c("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null,
    @c("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null,
    @c("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null
) {
    // Rebuilt from the current fields on every read. A null type, or one not listed here, gives
    // null rather than an empty limit set.
    val limits: NestedLimits? get() {
        return when(type) {
            ProductType.REWARDED -> compileRewardLimits()
            // Both purchasable kinds share one compiler, so they follow the same limit rules.
            ProductType.CONSUMABLE,
            ProductType.NON_CONSUMABLE -> compilePurchaseLimits()
            ProductType.BONUS -> compileBonusLimits()
            // Link, cross-promo and info entries all take the ordinary-limit path.
            ProductType.DEEP_LINK,
            ProductType.EXTERNAL_LINK,
            ProductType.CROSS_PROMO,
            ProductType.INFO -> compileOrdinaryLimits()
            else -> null
        }
    }

    // Rebuilt on each read, so reassigning the var lists shows up at once. A missing list becomes
    // an empty set, and duplicate products collapse into one.
    val purchaseLimits get() = PurchaseLimits(
        excludeIfAllPurchased?.map { it.product }?.toSet() ?: emptySet(),
        excludeIfAnyPurchased?.map { it.product }?.toSet() ?: emptySet(),
        includeIfAllPurchased?.map { it.product }?.toSet() ?: emptySet(),
        includeIfAnyPurchased?.map { it.product }?.toSet() ?: emptySet()
    )

    // A missing referrer list becomes an empty set, and repeated ids count once.
    val referrerLimits get() = ReferrerLimits(
        includeReferrerIds?.map { it.id }?.toSet() ?: emptySet(),
        excludeReferrerIds?.map { it.id }?.toSet() ?: emptySet()
    )
}

/**
 * Each compile helper packs one limit kind's four scopes into NestedLimits, passing fields through
 * unchanged, so nulls carry over.
 */
internal fun NestedCampaign.compileBonusLimits() = NestedLimits(
    global = globalBonusLimit,
    session = sessionBonusLimit,
    daily = dailyBonusLimit,
    activation = activationBonusLimit,
)

internal fun NestedCampaign.compileOrdinaryLimits() = NestedLimits(
    global = globalOrdinaryLimit,
    session = sessionOrdinaryLimit,
    daily = dailyOrdinaryLimit,
    activation = activationOrdinaryLimit,
)

internal fun NestedCampaign.compilePurchaseLimits() = NestedLimits(
    global = globalPurchaseLimit,
    session = sessionPurchaseLimit,
    daily = dailyPurchaseLimit,
    activation = activationPurchaseLimit,
)

internal fun NestedCampaign.compileRewardLimits() = NestedLimits(
    global = globalRewardLimit,
    session = sessionRewardLimit,
    daily = dailyRewardLimit,
    activation = activationRewardLimit,
)
