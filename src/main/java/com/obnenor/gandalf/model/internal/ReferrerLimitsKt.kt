/*
 * Tests a referrer id against the allowed and blocked id sets of ReferrerLimits.
 */
@file:JvmName("ReferrerLimitsKt")

package com.obnenor.gandalf.model.internal

// Empty id sets impose no restriction.
internal fun ReferrerLimits.isCorresponds(referrerId: String?): Boolean {
    // A null id fails any non-empty include set.
    val includeOk = includeIds.isEmpty() || referrerId in includeIds
    val excludeOk = excludeIds.isEmpty() || referrerId !in excludeIds
    return includeOk && excludeOk
}
