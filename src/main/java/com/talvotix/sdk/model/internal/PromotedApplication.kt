package com.talvotix.sdk.model.internal

import cj.c

/**
 * Every field defaults to null, so any subset may be absent.
 */
internal data class PromotedApplication(
    @c("bundle_id")
    val bundleId: String? = null,

    @c("store_link")
    val storeLink: String? = null,

    @c("mediation_model")
    val mediationModel: String? = null,

    @c("raw_promo_link")
    val rawPromoLink: String? = null
)
