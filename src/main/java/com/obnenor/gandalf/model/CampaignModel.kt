package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ActivationPeriod

import ff.c_2

/**
 * Every property except name has a default, so a model missing most values is still usable. name
 * is lateinit: reading it before assignment throws UninitializedPropertyAccessException.
 */
class CampaignModel {

    @c_2("name")
    lateinit var name: String

    @c_2("inapp_status")
    var inAppStatus: CampaignInAppStatus? = null

    @c_2("paying_status")
    var payingStatus: CampaignPayingStatus? = null

    @c_2("subscription_status")
    var subscriptionStatus: CampaignSubscriptionStatus? = null

    @c_2("social_authorization_status")
    var authorizationStatus: CampaignAuthorizationStatus? = null

    @c_2("tag")
    var ltoTag: LtoTag? = null

    @c_2("badge")
    var ltoBadge: BadgeCreativeModel? = null

    @c_2("triggers")
    var triggers: List<Trigger>? = null

    /**
     * These default to empty lists rather than null, so callers can iterate placements and events
     * without null checks.
     */
    @c_2("placements")
    var placements: List<String> = emptyList()

    @c_2("events")
    var events: List<Event> = emptyList()

    @c_2("spots")
    var spots: List<Spot>? = null

    @c_2("info")
    var info: MetaInfo? = null

    @c_2("exclude_referrer_ids")
    var excludeReferrerIds: List<ReferrerItem>? = null

    @c_2("include_referrer_ids")
    var includeReferrerIds: List<ReferrerItem>? = null

    @c_2("exclude_if_any_purchased")
    var excludeIfAnyPurchased: List<PurchasedItem>? = null

    @c_2("exclude_if_all_purchased")
    var excludeIfAllPurchased: List<PurchasedItem>? = null

    @c_2("include_if_any_purchased")
    var includeIfAnyPurchased: List<PurchasedItem>? = null

    @c_2("include_if_all_purchased")
    var includeIfAllPurchased: List<PurchasedItem>? = null

    @c_2("campaign_type")
    var type: CampaignType? = null

    /**
     * The reward and bonus limits have private setters. Code outside this class can only read
     * them, and each stays null unless assigned here.
     */
    @c_2("is_over_after_watching_rv")
    var stopRewardOfferAfterWatchLimit: Int? = null
        private set

    @c_2("is_over_after_watching")
    var shouldStopRewardOfferAfterWatch: Boolean? = null
        private set

    @c_2("is_stopped_by_purchase")
    var stopOfferOnPurchase: Boolean? = null
        private set

    @c_2("global_rv_limit")
    var globalRewardLimit: Int? = null
        private set

    @c_2("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @c_2("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @c_2("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @c_2("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set

    @c_2("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

    @c_2("app_version")
    var appVersionLimit: VersionLimit? = null

    @c_2("activation_period")
    var activationPeriod: ActivationPeriod? = null

    @c_2("activation_limit")
    var activationLimit: Int? = null

    @c_2("activation_limit_per_day")
    var dailyActivationLimit: Int? = null

    @c_2("click_limit")
    var clickLimit: Int? = null

    @c_2("impression_limit_per_activation")
    var impressionLimitPerActivation: Int? = null

    /**
     * Defaults to a fresh ImpressionLimit, so this is never null, unlike the other limits.
     */
    @c_2("impression_limit")
    var impressionLimit: ImpressionLimit = ImpressionLimit()

    /**
     * Private setter: read-only outside this class and null until assigned.
     */
    @c_2("nested_campaigns")
    var nestedCampaigns: List<NestedCampaign>? = null
        private set

    @c_2("start_at")
    var startsAt: Long? = null

    @c_2("end_at")
    var endsAt: Long? = null

    @c_2("finished_at")
    var finishAt: Long? = null

    @c_2("timezone")
    var timezone: Timezone? = null

    @c_2("delay")
    var delayMinutes: Int? = null

    @c_2("duration")
    var durationMinutes: Int? = null
}
