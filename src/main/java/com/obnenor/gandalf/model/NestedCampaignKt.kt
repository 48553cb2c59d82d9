/*
 * Defines the four builders that the limits getter calls, each copying one limit group of a
 * campaign into a NestedLimits and passing the global, session, daily and activation values in
 * that fixed order, nulls included.
 */
@file:JvmName("NestedCampaignKt")

package com.obnenor.gandalf.model

/**
 * Reward limits come from the _rv_limit keys.
 */
fun NestedCampaign.compileRewardLimits(): NestedLimits {
    return NestedLimits(
        globalRewardLimit,
        sessionRewardLimit,
        dailyRewardLimit,
        activationRewardLimit
    )
}

fun NestedCampaign.compilePurchaseLimits(): NestedLimits {
    return NestedLimits(
        globalPurchaseLimit,
        sessionPurchaseLimit,
        dailyPurchaseLimit,
        activationPurchaseLimit
    )
}

fun NestedCampaign.compileBonusLimits(): NestedLimits {
    return NestedLimits(
        globalBonusLimit,
        sessionBonusLimit,
        dailyBonusLimit,
        activationBonusLimit
    )
}

fun NestedCampaign.compileOrdinaryLimits(): NestedLimits {
    return NestedLimits(
        globalOrdinaryLimit,
        sessionOrdinaryLimit,
        dailyOrdinaryLimit,
        activationOrdinaryLimit
    )
}
