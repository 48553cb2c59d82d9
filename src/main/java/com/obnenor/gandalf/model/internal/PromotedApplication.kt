package com.obnenor.gandalf.model.internal

import ff.c_2

/**
 * Internal data class for promoted app.
 */
internal data class PromotedApplication(
    @c_2("bundle_id") val bundleId: String? = null,
    @c_2("store_link") val storeLink: String? = null,
    @c_2("mediation_model") val mediationModel: String? = null,
    @c_2("raw_promo_link") val rawPromoLink: String? = null
)
