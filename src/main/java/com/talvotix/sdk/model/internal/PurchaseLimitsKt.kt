/*
 * Tests a purchase set against PurchaseLimits: each of the four rules passes when its set is
 * empty, and all four must pass.
 */
@file:JvmName("PurchaseLimitsKt")

package com.talvotix.sdk.model.internal

internal fun PurchaseLimits.isCorresponds(purchases: Set<String>) : Boolean {
    val includeAll = this.includeIfAll.isEmpty() || purchases.containsAll(this.includeIfAll)
    val includeAny = this.includeIfAny.isEmpty() || this.includeIfAny.any { it in purchases }
    // Fails only when every listed ID is owned: excludeIfAll {a,b} with purchases {a} still
    // passes.
    val excludeAll = this.excludeIfAll.isEmpty() || !purchases.containsAll(this.excludeIfAll)
    val excludeAny = this.excludeIfAny.isEmpty() || !this.excludeIfAny.any { it in purchases }

    return includeAll && includeAny && excludeAll && excludeAny
}
