/*
 * Holds the optional conditions attached to a feature, read from JSON by Gson: each property maps
 * to a snake_case key through SerializedName, and every property is nullable with a null default,
 * so a key missing from the JSON leaves that condition null.
 */
package com.obnenor.gandalf.features.model

import androidx.annotation.Keep
import com.obnenor.gandalf.model.CampaignAuthorizationStatus
import com.obnenor.gandalf.model.CampaignInAppStatus
import com.obnenor.gandalf.model.CampaignPayingStatus
import com.obnenor.gandalf.model.CampaignSubscriptionStatus
import com.obnenor.gandalf.model.PurchasedItem
import com.obnenor.gandalf.model.ReferrerItem
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these members, which Gson matches to JSON
 * keys by reflection; because every parameter has a default, Kotlin also generates a no-argument
 * constructor.
 */
@Keep
data class FeatureTrigger(
    @SerializedName("subscription_status") var subscriptionStatus: CampaignSubscriptionStatus? = null,
    @SerializedName("inapp_status") var inappStatus: CampaignInAppStatus? = null,
    @SerializedName("social_authorization_status") var authorizationStatus: CampaignAuthorizationStatus? = null,
    @SerializedName("paying_status") var payingStatus: CampaignPayingStatus? = null,
    @SerializedName("include_referrer_ids") var includeReferrerIds: List<ReferrerItem>? = null,
    @SerializedName("exclude_referrer_ids") var excludeReferrerIds: List<ReferrerItem>? = null,
    @SerializedName("exclude_if_all_purchased") var excludeIfAllPurchased: List<PurchasedItem>? = null,
    @SerializedName("exclude_if_any_purchased") var excludeIfAnyPurchased: List<PurchasedItem>? = null,
    @SerializedName("include_if_all_purchased") var includeIfAllPurchased: List<PurchasedItem>? = null,
    @SerializedName("include_if_any_purchased") var includeIfAnyPurchased: List<PurchasedItem>? = null,
)
