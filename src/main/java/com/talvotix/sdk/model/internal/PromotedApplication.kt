/*
 * Gson maps this record from snake_case JSON keys; every field defaults to null, so a missing key
 * leaves its field null.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

data class PromotedApplication(
    @SerializedName("bundle_id")
    val bundleId: String? = null,

    @SerializedName("store_link")
    val storeLink: String? = null,

    @SerializedName("mediation_model")
    val mediationModel: String? = null,

    @SerializedName("raw_promo_link")
    val rawPromoLink: String? = null
)
