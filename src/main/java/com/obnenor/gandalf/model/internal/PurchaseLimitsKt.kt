@file:JvmName("PurchaseLimitsKt")

package com.obnenor.gandalf.model.internal

/**
 * Define is user's purchases corresponds to internal limits
 *
 * @param[purchases] user's purchases
 *
 * @return true if purchases match all include limits and none of the exclude limits
 */
internal fun PurchaseLimits.isCorresponds(purchases: Set<String>): Boolean {

    // An empty purchase set passes only when both include sets are empty.
    val includeIfAllApplied = includeIfAll.isEmpty() || purchases.containsAll(includeIfAll)
    val includeIfAnyApplied = includeIfAny.isEmpty() || includeIfAny.any { it in purchases }

    // Empty sets never restrict; excludeIfAll {a, b} rejects purchases {a, b, c} but not {a}.
    val excludeIfAllApplied = excludeIfAll.isNotEmpty() && purchases.containsAll(excludeIfAll)
    val excludeIfAnyApplied = excludeIfAny.isNotEmpty() && excludeIfAny.any { it in purchases }

    return includeIfAllApplied && includeIfAnyApplied && !excludeIfAllApplied && !excludeIfAnyApplied
}
