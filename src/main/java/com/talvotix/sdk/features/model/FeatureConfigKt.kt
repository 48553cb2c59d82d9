/*
 * Extension properties that turn a FeatureTrigger's nullable product and referrer lists into the
 * sets that PurchaseLimits and ReferrerLimits take. Each absent list becomes an empty set,
 * duplicates collapse through toSet, and the sets are rebuilt on every read.
 */
@file:JvmName("FeatureConfigKt")

package com.talvotix.sdk.features.model

import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

internal val FeatureTrigger.purchaseLimits: PurchaseLimits
    get() {
        val excludeIfAllProducts = excludeIfAllPurchased?.map { it.product}?.toSet() ?: setOf()
        val excludeIfAnyProducts = excludeIfAnyPurchased?.map { it.product}?.toSet() ?: setOf()
        val includeIfAllProducts = includeIfAllPurchased?.map { it.product}?.toSet() ?: setOf()
        val includeIfAnyProducts = includeIfAnyPurchased?.map { it.product}?.toSet() ?: setOf()

        // The arguments are positional: exclude-all, exclude-any, include-all, then include-any.
        return PurchaseLimits(
            excludeIfAllProducts,
            excludeIfAnyProducts,
            includeIfAllProducts,
            includeIfAnyProducts,
        )
    }

internal val FeatureTrigger.referrerLimits: ReferrerLimits
    get() {
        val includeIds = includeReferrerIds?.map { it.id}?.toSet() ?: setOf()
        val excludeIds = excludeReferrerIds?.map { it.id}?.toSet() ?: setOf()

        // Include ids come first, then exclude ids, matching the positional order.
        return ReferrerLimits(includeIds, excludeIds)
    }
