/*
 * Models one campaign entry read from JSON, with each property bound to the key in its
 * SerializedName annotation, and chooses which limit group applies from its product type. Four
 * parallel groups (reward, purchase, bonus, ordinary) each carry global, session, daily and
 * activation counts, all nullable and defaulting to null, and the limits getter hands the matching
 * group to an extension in NestedCampaignKt to build a NestedLimits.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

data class NestedCampaign(
    @SerializedName("name")
    val name: String,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("type")
    val type: ProductType?,
    @SerializedName("product_context")
    val productContext: Map<String, Any> = emptyMap(),

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("link")
    val linkUrl: String? = null,

    @SerializedName("creative")
    val creativeModel: CardCreativeModel? = null,

    @SerializedName("global_rv_limit")
    val globalRewardLimit: Int? = null,
    @SerializedName("session_rv_limit")
    val sessionRewardLimit: Int? = null,
    @SerializedName("daily_rv_limit")
    val dailyRewardLimit: Int? = null,
    @SerializedName("activation_rv_limit")
    val activationRewardLimit: Int? = null,
    @SerializedName("is_over_after_watching_rv")
    val rewardOverAfterWatchLimit: Int? = null,

    @SerializedName("global_purchase")
    val globalPurchaseLimit: Int? = null,
    @SerializedName("session_purchase")
    val sessionPurchaseLimit: Int? = null,
    @SerializedName("daily_purchase")
    val dailyPurchaseLimit: Int? = null,
    @SerializedName("activation_purchase")
    val activationPurchaseLimit: Int? = null,

    @SerializedName("global_bonus")
    val globalBonusLimit: Int? = null,
    @SerializedName("session_bonus")
    val sessionBonusLimit: Int? = null,
    @SerializedName("daily_bonus")
    val dailyBonusLimit: Int? = null,
    @SerializedName("activation_bonus")
    val activationBonusLimit: Int? = null,

    @SerializedName("global_limit")
    val globalOrdinaryLimit: Int? = null,
    @SerializedName("session_limit")
    val sessionOrdinaryLimit: Int? = null,
    @SerializedName("daily_limit")
    val dailyOrdinaryLimit: Int? = null,
    @SerializedName("activation_limit")
    val activationOrdinaryLimit: Int? = null
) {
    /** The limit set that applies to this campaign's product type, or null if there is none. */
    val limits: NestedLimits?
        get() = when(type){
            // Recomputed on every access, so each read builds a new NestedLimits; a null type, or
            // any value not listed in these branches, falls to else and gives null.
            ProductType.REWARDED -> compileRewardLimits()
            // Both purchase types share one group: a CONSUMABLE campaign with only daily_purchase
            // set to 3 gets a NestedLimits built from (null, null, 3, null).
            ProductType.CONSUMABLE, ProductType.NON_CONSUMABLE -> compilePurchaseLimits()
            ProductType.BONUS -> compileBonusLimits()
            ProductType.INFO, ProductType.DEEP_LINK, ProductType.EXTERNAL_LINK -> compileOrdinaryLimits()
            else -> null
        }
}
