/*
 * Four sets of purchase IDs; an empty set adds no condition.
 */
package com.talvotix.sdk.model.internal

data class PurchaseLimits(
    val excludeIfAll: Set<String>,
    val excludeIfAny: Set<String>,
    val includeIfAll: Set<String>,
    val includeIfAny: Set<String>
)
