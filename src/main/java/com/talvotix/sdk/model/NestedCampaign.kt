package com.talvotix.sdk.model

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
