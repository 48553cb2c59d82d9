package com.talvotix.sdk.model

/**
 * Sealed base for promo targets, extended here by PromoApp and PromoLink.
 */
sealed class PromoDestination
