/*
 * Holds a set of nullable status values plus lists of referrer and purchased items, filled in from
 * JSON by Gson using the snake_case keys given in each SerializedName. Every property defaults to
 * null, so a key missing from the JSON leaves its property null rather than failing.
 */
package com.talvotix.sdk.features.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.PurchasedItem
import com.talvotix.sdk.model.ReferrerItem

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which Gson finds
 * by reflection. The field: target puts SerializedName on the backing field, where Gson reads it.
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor.
 */
@Keep
data class FeatureTrigger(
    @field:SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null,

    @field:SerializedName("inapp_status")
    var inappStatus: CampaignInAppStatus? = null,

    @field:SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null,

    @field:SerializedName("paying_status")
    var payingStatus: CampaignPayingStatus? = null,

    @field:SerializedName("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null,

    @field:SerializedName("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null,

    @field:SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null,
    @field:SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null,
    @field:SerializedName("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null,
    @field:SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null,
)
