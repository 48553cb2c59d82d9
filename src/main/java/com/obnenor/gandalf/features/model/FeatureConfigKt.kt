/*
 * Extensions that turn a FeatureTrigger's nullable rule lists into PurchaseLimits and
 * ReferrerLimits sets.
 */
@file:JvmName("FeatureConfigKt")

package com.obnenor.gandalf.features.model

import com.obnenor.gandalf.model.internal.PurchaseLimits
import com.obnenor.gandalf.model.internal.ReferrerLimits

/**
 * Null lists become empty sets and duplicates collapse, so products [a, a, b] give {a, b}.
 */
fun FeatureTrigger.getPurchaseLimits(): PurchaseLimits {
    return PurchaseLimits(
        excludedByAll = excludeIfAllPurchased?.map { it.product }?.toSet() ?: setOf(),
        excludedByAny = excludeIfAnyPurchased?.map { it.product }?.toSet() ?: setOf(),
        includedByAll = includeIfAllPurchased?.map { it.product }?.toSet() ?: setOf(),
        includedByAny = includeIfAnyPurchased?.map { it.product }?.toSet() ?: setOf()
    )
}

/**
 * Referrer ids work the same way: a null include or exclude list yields an empty set.
 */
fun FeatureTrigger.getReferrerLimits(): ReferrerLimits {
    return ReferrerLimits(
        included = includeReferrerIds?.map { it.id }?.toSet() ?: setOf(),
        excluded = excludeReferrerIds?.map { it.id }?.toSet() ?: setOf()
    )
}
