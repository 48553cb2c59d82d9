/*
 * Holds one campaign's configuration as Gson maps it from JSON, each property bound to its wire
 * key through @SerializedName. The class has no behaviour of its own: targeting, timing, limits,
 * purchase and referrer filters and offer content are plain properties that other code reads. Most
 * properties are nullable and stay null when their key is missing. The exceptions are name, which
 * is lateinit, and placements, events and impressionLimit, which start with non-null defaults.
 * Entries in nestedCampaigns are what CampaignProduct.createFromModel turns into typed products.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.internal.ActivationPeriod

class CampaignModel {
    @SerializedName("campaign_type")
    var type: CampaignType? = null

    /**
     * Reading name before deserialization has set it throws UninitializedPropertyAccessException.
     */
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("app_version")
    var appVersionLimit: VersionLimit? = null

    @SerializedName("start_at")
    var startsAt: Long? = null

    @SerializedName("finished_at")
    var finishAt: Long? = null

    @SerializedName("end_at")
    var endsAt: Long? = null

    @SerializedName("info")
    var info: MetaInfo? = null

    /**
     * Defaults to an empty list, so callers can iterate placements without a null check when the
     * key is absent.
     */
    @SerializedName("placements")
    var placements: List<String> = emptyList()

    @SerializedName("triggers")
    var triggers: List<Trigger>? = null

    @SerializedName("events")
    var events: List<Event> = emptyList()

    /**
     * A fresh ImpressionLimit is the default, so this property is never null from Kotlin's side
     * when the key is missing.
     */
    @SerializedName("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    @SerializedName("activation_limit")
    var activationLimit: Int? = null

    @SerializedName("impression_limit_per_activation")
    var impressionLimitPerActivation: Int? = null

    @SerializedName("delay")
    var delayMinutes: Int? = null

    @SerializedName("duration")
    var durationMinutes: Int? = null

    @SerializedName("activation_period")
    var activationPeriod: ActivationPeriod? = null

    @SerializedName("activation_limit_per_day")
    var dailyActivationLimit: Int? = null

    @SerializedName("timezone")
    var timezone: Timezone? = null

    @SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @SerializedName("inapp_status")
    var inAppStatus: CampaignInAppStatus? = null

    /**
     * Declared val, so only the deserializer writes it; Kotlin code can only read it.
     */
    @SerializedName("is_stopped_by_purchase")
    val stopOfferOnPurchase: Boolean? = null

    /**
     * The four purchase lists form any/all include/exclude pairs, each left null when its key is
     * absent.
     */
    @SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null

    @SerializedName("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null

    /**
     * Include and exclude referrer lists are independent; either, both or neither may be present.
     */
    @SerializedName("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null

    @SerializedName("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null

    /**
     * These reward and bonus limits are vals, so they keep whatever the JSON gave, or null.
     */
    @SerializedName("daily_rv_limit")
    val dailyRewardLimit: Int? = null

    @SerializedName("global_rv_limit")
    val globalRewardLimit: Int? = null

    @SerializedName("click_limit")
    var clickLimit: Int? = null

    @SerializedName("daily_bonus_limit")
    val dailyBonusLimit: Int? = null

    @SerializedName("global_bonus_limit")
    val globalBonusLimit: Int? = null

    @SerializedName("session_rv_limit")
    val sessionRewardLimit: Int? = null

    @SerializedName("session_bonus_limit")
    val sessionBonusLimit: Int? = null

    @SerializedName("is_over_after_watching")
    val shouldStopRewardOfferAfterWatch: Boolean? = null

    @SerializedName("is_over_after_watching_rv")
    val stopRewardOfferAfterWatchLimit: Int? = null

    @SerializedName("nested_campaigns")
    val nestedCampaigns: List<NestedCampaign>? = null

    @SerializedName("is_cached")
    var isLtoCached: Boolean? = null

    @SerializedName("tag")
    var ltoTag: LtoTag? = null

    @SerializedName("badge")
    var ltoBadge: BadgeCreativeModel? = null

    // Social
    @SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    /**
     * CampaignPayingStatus.isCorresponded compares this value against the user's current state.
     */
    @SerializedName("paying_status")
    var payingStatus: CampaignPayingStatus? = null

    @SerializedName("spots")
    var spots: List<Spot>? = null
}
