/*
 * Tests a referrer ID against the allow and deny sets, skipping a check whose set is empty.
 */
@file:JvmName("ReferrerLimitsKt")

package com.talvotix.sdk.model.internal

internal fun ReferrerLimits.isCorresponds(referrerId: String?) : Boolean {
    // A null referrerId fails any non-empty include set.
    val includesReferrer = includeIds.isEmpty() || referrerId in includeIds
    val excludesReferrer = excludeIds.isEmpty() || referrerId !in excludeIds

    return includesReferrer && excludesReferrer
}
