/*
 * Holds one campaign's configuration as read from JSON by Gson, with each field bound to its key
 * through SerializedName. It has no logic of its own: audience filters, placements, triggers,
 * events, limit counters, timing values and nested campaigns are only carried here for other code
 * to check. Most fields are nullable, so a missing key leaves null, while a few have non-null
 * defaults. Nested campaign entries are what CampaignProduct.createFromModel turns into product
 * objects.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ActivationPeriod

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this through its implicit no-argument constructor, so the field initializers
 * below run first and any key absent from the JSON keeps its default.
 */
class CampaignModel {

    /**
     * lateinit with no default, so reading name before deserialization or other code assigns it
     * throws UninitializedPropertyAccessException.
     */
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("inapp_status")
    var inAppStatus: CampaignInAppStatus? = null

    @SerializedName("paying_status")
    var payingStatus: CampaignPayingStatus? = null

    @SerializedName("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @SerializedName("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    @SerializedName("tag")
    var ltoTag: LtoTag? = null

    @SerializedName("badge")
    var ltoBadge: BadgeCreativeModel? = null

    @SerializedName("triggers")
    var triggers: List<Trigger>? = null

    /**
     * Placements and events default to an empty list rather than null, so callers can iterate them
     * without a null check when the key is absent.
     */
    @SerializedName("placements")
    var placements: List<String> = emptyList()

    @SerializedName("events")
    var events: List<Event> = emptyList()

    @SerializedName("spots")
    var spots: List<Spot>? = null

    @SerializedName("info")
    var info: MetaInfo? = null

    @SerializedName("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null

    @SerializedName("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null

    @SerializedName("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null

    @SerializedName("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null

    @SerializedName("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null

    @SerializedName("campaign_type")
    var type: CampaignType? = null

    /**
     * From here down to the daily bonus limit the setters are private: Gson fills these by
     * reflection, while other code can only read them.
     */
    @SerializedName("is_over_after_watching_rv")
    var stopRewardOfferAfterWatchLimit: Int? = null
        private set

    @SerializedName("is_over_after_watching")
    var shouldStopRewardOfferAfterWatch: Boolean? = null
        private set

    @SerializedName("is_stopped_by_purchase")
    var stopOfferOnPurchase: Boolean? = null
        private set

    @SerializedName("global_rv_limit")
    var globalRewardLimit: Int? = null
        private set

    @SerializedName("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @SerializedName("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @SerializedName("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @SerializedName("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set

    @SerializedName("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

    @SerializedName("app_version")
    var appVersionLimit: VersionLimit? = null

    @SerializedName("activation_period")
    var activationPeriod: ActivationPeriod? = null

    @SerializedName("activation_limit")
    var activationLimit: Int? = null

    @SerializedName("activation_limit_per_day")
    var dailyActivationLimit: Int? = null

    @SerializedName("click_limit")
    var clickLimit: Int? = null

    @SerializedName("impression_limit_per_activation")
    var impressionLimitPerActivation: Int? = null

    /**
     * Starts as a fresh ImpressionLimit instead of null, so an absent key still yields an object.
     */
    @SerializedName("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    /**
     * Read-only outside the class; each entry is an input that CampaignProduct.createFromModel
     * maps to a product, and an entry with no type yields null there.
     */
    @SerializedName("nested_campaigns")
    var nestedCampaigns: List<NestedCampaign>? = null
        private set

    @SerializedName("start_at")
    var startsAt: Long? = null

    @SerializedName("end_at")
    var endsAt: Long? = null

    @SerializedName("finished_at")
    var finishAt: Long? = null

    @SerializedName("timezone")
    var timezone: Timezone? = null

    @SerializedName("delay")
    var delayMinutes: Int? = null

    @SerializedName("duration")
    var durationMinutes: Int? = null
}
