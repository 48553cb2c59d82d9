/*
 * Chooses which campaign to show for an app event and wraps the choice in a CampaignImpression.
 * provideCampaign searches the regular list first, then the default list, then an active LTO offer
 * matched by spot. getCampaignSilently runs the same list search but never launches LTO campaigns,
 * and it undoes the event it counted. findSuitableCampaign walks a list in order and returns the
 * first campaign that passes referrer, nested, placement, purchase, status, limit and event
 * checks. Counters and timestamps come from the tracker, caps from limitsHolder, and user statuses
 * are read fresh from localPrefs and generalPrefs.
 */
package ads.campaign

import android.content.Context

import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.Event
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.ImpressionSource
import com.talvotix.sdk.model.Trigger
import com.talvotix.sdk.model.UnsupportedCampaign
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import com.talvotix.sdk.model.keyCampaignTypeWithSourceType
import com.talvotix.sdk.model.keyCampaignWithSource
import com.talvotix.sdk.model.keyCampaignWithSourceType
import com.talvotix.sdk.model.getRewardCampaignTypes
import com.talvotix.sdk.model.toMillis
import com.talvotix.sdk.utils.Logger2

import counters.CounterKind
import counters.BonusCounter
import counters.ClickCounter
import counters.EventCounter
import counters.EventTracker
import counters.ImpressionCounter
import counters.RewardCounter
import counters.ImpressionTracker as SourcedImpressionCounter
import counters.keyCampaignWithTrigger

import lto.LtoManager

/**
 * Holds no per-call state beyond the two campaign lists; every counter it reads lives in tracker,
 * so results change as the tracker records impressions, clicks and events.
 */
class CampaignSelector(
    private val context: Context,
    private val tracker: ImpressionTracker,
    private val ltoCampaignManager: LtoManager,
    private val generalPrefs: GeneralStorage,
    private val localPrefs: LocalPrefsStorage,
    private val limitsHolder: LimitsManager
) {

    private companion object {
        /**
         * A null interval means no restriction. Otherwise the time since lastTimestamp must be
         * strictly greater than the interval in milliseconds; elapsed exactly equal to it still
         * fails.
         */
        fun isIntervalElapsed(from: Double?, lastTimestamp: Long): Boolean {
            return from == null || System.currentTimeMillis() - lastTimestamp > from.toMillis
        }

        /**
         * Adds the type's TRIGGER-sourced and EVENT-sourced impressions inside one reset window;
         * PLACEMENT impressions are not part of the sum. For example, with limit 3, two trigger
         * impressions plus one event impression give 3 >= 3, so the type fails. A null limit
         * always passes.
         */
        fun fitsCampaignTypeLimits(
            counter: SourcedImpressionCounter,
            resetLine: ImpressionCounter,
            campaignType: CampaignType,
            limit: Int?
        ): Boolean {
            if (limit != null) {
                val triggerCount = counter.getValue(keyCampaignTypeWithSourceType(campaignType, ImpressionSource.SourceType.TRIGGER), resetLine)
                val eventCount = counter.getValue(keyCampaignTypeWithSourceType(campaignType, ImpressionSource.SourceType.EVENT), resetLine)
                if (eventCount + triggerCount >= limit) return false
            }
            return true
        }

        /**
         * Same sum-and-compare as the type check, keyed by campaign name instead of campaign type.
         */
        fun fitsCampaignLimits(counter: SourcedImpressionCounter, resetLine: ImpressionCounter, key: String, limit: Int?): Boolean {
            if (limit != null) {
                val triggerCount = counter.getValue(keyCampaignWithSourceType(key, ImpressionSource.SourceType.TRIGGER), resetLine)
                val eventCount = counter.getValue(keyCampaignWithSourceType(key, ImpressionSource.SourceType.EVENT), resetLine)
                if (eventCount + triggerCount >= limit) return false
            }
            return true
        }
    }

    /**
     * Setting this list also passes its LTO members to ltoCampaignManager, so the two stay in
     * step. A null value marks that no regular list is set, which lets default campaigns match by
     * event and not only by placement.
     */
    var campaigns: List<Campaign>? = null
        set(value) {
            field = value
            ltoCampaignManager.campaigns = value?.filterIsInstance<ILtoCampaign>()
        }
    /**
     * Fallback list searched when the regular search finds nothing.
     */
    var defaultCampaigns: List<Campaign> = emptyList()

    fun provideCampaign(event: String, params: Map<String, Any?>?): CampaignImpression? {
        Logger2.log("Search campaign for event: \"$event\"")
        // The event is counted before the search, so event-position checks in isEventTriggered
        // already include this call.
        tracker.trackEvent(event)
        var campaignResponse = campaigns?.let {
            findSuitableCampaign(it, event, params, false, true)
        }
        // Also true when campaigns is null. It stays true if the default search fails too and the
        // LTO spot fallback supplies the campaign.
        val isDefContext = campaignResponse == null
        if (isDefContext) {
            Logger2.log("Searching in DEFAULT context")
            campaignResponse = findSuitableCampaign(defaultCampaigns, event, params, true, true)
        }
        // Third fallback: an already active LTO offer tied to this event as a spot, reported as a
        // PLACEMENT source.
        campaignResponse = campaignResponse ?: (ltoCampaignManager.findActiveOfferBySpot(event)?.let {
            CampaignResponse(it, ImpressionSource.SourceType.PLACEMENT)
        })

        return if (campaignResponse != null) {
            val originCampaign = campaignResponse.campaign
            // Nested campaigns are recomputed against the current subscription, in-app,
            // authorization and referrer state, so the returned copy carries only those active
            // now.
            val activeNestedCampaigns = originCampaign.getActiveNestedCampaigns(
                context, tracker.nestedCampaignCounter, tracker.allUsedProducts,
                subsStatus = currentSubscriptionState(),
                inAppStatus = currentInAppStatus(),
                authStatus = AuthorizationStatus.fromValue(localPrefs.authorizationStatus),
                referrer = localPrefs.referrerId
            )
            val campaign = originCampaign.copyCampaign(activeNestedCampaigns)
            val source = ImpressionSource(event, campaignResponse.sourceType)
            // The tracker receives both the impression request and the original, uncopied
            // campaign.
            CampaignImpression(campaign, source, isDefContext, params).also {
                tracker.trackCampaignRequest(it)
                tracker.trackOriginalCampaign(originCampaign)
            }
        } else null
    }

    fun isCampaignAvailable(campaignName: String, event: String, params: Map<String, Any?>?): Boolean {
        Logger2.log("Check if campaign \"$campaignName\" available for event: \"$event\"")
        // A null search result compares null with the name, which gives false.
        return getCampaignSilently(event, params)?.name == campaignName
    }

    fun getCampaignSilently(event: String, params: Map<String, Any?>?): Campaign? {
        Logger2.log("Search campaign silently for event: \"$event\"")
        // The event is counted and then reverted around the search, so position checks see the
        // same counts as provideCampaign without leaving a lasting change.
        tracker.trackEvent(event)
        // tryToLaunch is false, so inactive LTO campaigns are skipped, not launched. Unlike
        // provideCampaign, there is no LTO spot fallback.
        val campaignResponse = campaigns?.let {
            findSuitableCampaign(it, event, params, false, false)
        } ?: findSuitableCampaign(defaultCampaigns, event, params, true, false)
        tracker.revertEvent(event)

        val originCampaign = campaignResponse?.campaign
        return originCampaign?.let {
            val activeNestedCampaigns = originCampaign.getActiveNestedCampaigns(
                context, tracker.nestedCampaignCounter, tracker.allUsedProducts,
                subsStatus = currentSubscriptionState(),
                inAppStatus = currentInAppStatus(),
                authStatus = AuthorizationStatus.fromValue(localPrefs.authorizationStatus),
                referrer = localPrefs.referrerId
            )
            it.copyCampaign(activeNestedCampaigns)
        }
    }

    /**
     * First match wins, so list order is priority. Placement and LTO-spot matches return before
     * the status and impression checks, while event matches must pass all of them.
     */
    private fun findSuitableCampaign(
        campaigns: List<Campaign>,
        event: String,
        params: Map<String, Any?>?,
        isDefault: Boolean,
        tryToLaunch: Boolean,
    ): CampaignResponse? {
        // Limits are read once per search and shared by every campaign checked in this call.
        val limits = limitsHolder.getActiveLimits()
        for (campaign in campaigns) {
            if (campaign is UnsupportedCampaign) continue
            Logger2.log("Check campaign: \"${campaign.name}\"")

            if (!campaign.info.referrerLimits.isCorresponds(localPrefs.referrerId)) {
                val restriction = "restricted by referrer (=${localPrefs.referrerId})"
                Logger2.log("Suitable: FALSE - $restriction")
                continue
            }

            // Only campaigns that declare nested campaigns need at least one active nested entry;
            // the others skip this check.
            if (campaign.nestedCampaigns != null) {
                val activeNestedCampaigns = campaign.getActiveNestedCampaigns(
                    context, tracker.nestedCampaignCounter, tracker.allUsedProducts,
                    subsStatus = currentSubscriptionState(),
                    inAppStatus = currentInAppStatus(),
                    authStatus = AuthorizationStatus.fromValue(localPrefs.authorizationStatus),
                    referrer = localPrefs.referrerId
                )
                if (activeNestedCampaigns.isEmpty()) {
                    Logger2.log("Suitable: FALSE - no active nested products.")
                    continue
                }
            }

            // Computed once because it is used both on the placement path and later for the
            // general path.
            val fitsPurchaseLimits = campaign.info.purchaseLimits.isCorresponds(tracker.allUsedProducts)
            // A placement match returns at once and skips click, status, relevance, reward, bonus
            // and impression limits. Purchase limits apply here only when
            // getPlacementWithPurchaseLimits is true.
            if (event in campaign.info.placements) {
                if (campaign.getPlacementWithPurchaseLimits()) {
                    if (!fitsPurchaseLimits) {
                        Logger2.log("Suitable: FALSE - restricted by purchased products.")
                        continue
                    }
                }
                Logger2.log("Suitable: TRUE - on placement.")
                return CampaignResponse(campaign, ImpressionSource.SourceType.PLACEMENT)
            }

            // An LTO campaign matched on its spot also returns before purchase limits and every
            // later check.
            if (campaign is ILtoCampaign && ltoCampaignManager.isSuitableBySpot(campaign.name, event)) {
                Logger2.log("Suitable: TRUE - on LTO spot.")
                return CampaignResponse(campaign, ImpressionSource.SourceType.PLACEMENT)
            }

            if (!fitsPurchaseLimits) {
                Logger2.log("Suitable: FALSE - restricted by purchased products.")
                continue
            }
            // Default campaigns are matched only by placement while a regular campaign list is set
            if (isDefault && this.campaigns != null) {
                Logger2.log("Suitable: FALSE - checked only by placement.")
                continue
            }

            // Only the global click count is compared here; per-event click limits are checked
            // later through fitsClickLimits.
            val clicks = tracker.getCampaignClicks(campaign.name, ClickCounter.GLOBAL)
            if (campaign.isExceedClickLimits(clicks)) {
                Logger2.log("Suitable: FALSE - campaign click limits reached.")
                continue
            }
            if (!campaign.info.subscriptionStatus.isCorresponded(currentSubscriptionState())) {
                Logger2.log("Suitable: FALSE - on subscription status.")
                continue
            }
            if (!campaign.info.inAppStatus.isCorresponded(currentInAppStatus())) {
                Logger2.log("Suitable: FALSE - on inApp status.")
                continue
            }
            if (!campaign.info.payingStatus.isCorresponded(currentSubscriptionState(), currentInAppStatus())) {
                Logger2.log("Suitable: FALSE - on paying status.")
                continue
            }
            if (!campaign.info.authorizationStatus.isCorresponded(AuthorizationStatus.fromValue(localPrefs.authorizationStatus))) {
                Logger2.log("Suitable: FALSE - on authorization status.")
                continue
            }
            if (!campaign.isRelevant(context)) {
                Logger2.log("Suitable: FALSE - is not relevant.")
                continue
            }
            if (!campaign.fitsRewardsGrantLimits(tracker.rewardsGrantedCounter)) {
                Logger2.log("Suitable: FALSE - reward watched limits reached.")
                continue
            }
            if (!campaign.fitsBonusGrantLimits(tracker.bonusGrantedCounter)) {
                Logger2.log("Suitable: FALSE - free bonus limits reached.")
                continue
            }

            // Global spacing: no global interval, or enough time since the last impression from a
            // limited source.
            val globalReached = isIntervalElapsed(limits.globalIntervalSeconds, tracker.getLastImpressionTimestampByLimitedSource())
            // Per-session cap counts only EVENT-sourced impressions. With impressionsPerSession 5
            // and five such impressions this session, the value is false.
            val cappingReached = !(limits.impressionsPerSession != null && tracker.getSourceImpressions(
                type = ImpressionSource.SourceType.EVENT,
                ImpressionCounter.SESSION
            ) >= limits.impressionsPerSession)
            // If either global check fails, the type checks are not evaluated and the result is
            // false.
            val fitsGlobalAndCampaignCapping = if (globalReached && cappingReached) {
                val typeReached = isIntervalElapsed(
                    from = limits.sessionImpressionsInterval(campaign.type),
                    lastTimestamp = tracker.getLastImpressionTimestampByLimitedSource(campaign.type)
                )
                // Types without an entry in campaignTypeLimits have no type caps, so fitsTypeLimit
                // stays true.
                val ctLimits = limits.campaignTypeLimits[campaign.type]

                var fitsTypeLimit = true
                if (ctLimits != null) {
                    // Global, session and daily caps come first. The period cap applies only when
                    // both periodLimit and periodMinutes are set: trigger plus event impressions
                    // within periodMinutes must stay below periodLimit. Every temp limit must also
                    // be under its impressionsPerPeriod.
                    fitsTypeLimit = fitsCampaignTypeLimits(tracker.sourcedCampaignTypeImpressionsCounter, ImpressionCounter.GLOBAL, campaign.type, ctLimits.globalLimit)
                            && fitsCampaignTypeLimits(tracker.sourcedCampaignTypeImpressionsCounter, ImpressionCounter.SESSION, campaign.type, ctLimits.sessionLimit)
                            && fitsCampaignTypeLimits(tracker.sourcedCampaignTypeImpressionsCounter, ImpressionCounter.DAILY, campaign.type, ctLimits.dailyLimit)
                            && (!(ctLimits.periodLimit != null && ctLimits.periodMinutes != null) || (tracker.getCampaignImpressionsPerPeriod(keyCampaignTypeWithSourceType(campaign.type, ImpressionSource.SourceType.TRIGGER), ctLimits.periodMinutes)
                            + tracker.getCampaignImpressionsPerPeriod(keyCampaignTypeWithSourceType(campaign.type, ImpressionSource.SourceType.EVENT), ctLimits.periodMinutes) < ctLimits.periodLimit))
                            && ctLimits.tempLimits.all { tempLimit ->
                        tracker.getCampaignTypeImpressionsForTempLimit(campaign.type, tempLimit.limitId) < tempLimit.impressionsPerPeriod
                    }
                }
                // Interstitials must also wait relativeImpressionInterval after the last
                // reward-type ad. Other types pass 0L, so the elapsed time they compare is the
                // whole current clock value.
                val isFromLastAdsReached = typeReached && isIntervalElapsed(
                    from = limits.relativeImpressionInterval(campaign.type),
                    lastTimestamp = when (campaign.type) {
                        CampaignType.INTERSTITIAL -> tracker.getLastAdsImpressionTimestamp(getRewardCampaignTypes())
                        else -> 0L
                    }
                )
                isFromLastAdsReached && fitsTypeLimit
            } else false

            // Computed before the LTO branch because the launch path also uses it to decide
            // whether the just-launched campaign may be shown. The non-null assertions below are
            // reached only when both period fields are non-null.
            val fitsCampaignCapping = fitsCampaignLimits(
                counter = tracker.impressionBySourceCounter,
                resetLine = ImpressionCounter.GLOBAL,
                key = campaign.name,
                limit = campaign.info.impressionLimit.globalLimit
            )
                    && fitsCampaignLimits(
                counter = tracker.impressionBySourceCounter,
                resetLine = ImpressionCounter.SESSION,
                key = campaign.name,
                limit = campaign.info.impressionLimit.sessionLimit
            )
                    && fitsCampaignLimits(
                counter = tracker.impressionBySourceCounter,
                resetLine = ImpressionCounter.DAILY,
                key = campaign.name,
                limit = campaign.info.impressionLimit.dailyLimit
            )
                    && (campaign.info.impressionLimit.run { periodLimit == null || periodInMinutes == null } ||
                    (tracker.getCampaignImpressionsPerPeriod(keyCampaignWithSourceType(campaign.name, ImpressionSource.SourceType.TRIGGER), campaign.info.impressionLimit.periodInMinutes!!)
                            + tracker.getCampaignImpressionsPerPeriod(keyCampaignWithSourceType(campaign.name, ImpressionSource.SourceType.EVENT), campaign.info.impressionLimit.periodInMinutes!!
                    ) < campaign.info.impressionLimit.periodLimit!!))

            // An inactive LTO campaign may be launched by one of its triggers
            if (campaign is ILtoCampaign && !ltoCampaignManager.isCampaignActive(campaign.name)) {
                // A silent lookup must not change LTO state, so an inactive LTO campaign is simply
                // skipped.
                if (!tryToLaunch) {
                    Logger2.log("Suitable: FALSE - non active LTO.")
                    continue
                }
                val campaignSource = ImpressionSource.SourceType.TRIGGER
                // The launch uses this trigger. The condition below needs some trigger whose id
                // equals the event to pass event position, activation, reward, bonus and click
                // limits.
                val trigger = campaign.getSuitableTrigger(event)
                if (trigger != null && campaign.ltoContext.triggers.filter { it.id == event }.any {
                        isEventTriggered(it, tracker.eventCounter, params) &&
                                it.fitsActivationLimits(campaign.info.name) &&
                                it.fitsRewardLimitsOf(campaign.info.name, campaignSource) &&
                                it.fitsBonusLimits(campaign.info.name, campaignSource) &&
                                it.fitsClickLimits(campaign.info.name, campaignSource)
                    }
                ) {
                    // If the manager refuses the launch, the campaign is skipped and the search
                    // goes on.
                    if (!ltoCampaignManager.launchCampaign(campaign, trigger)) {
                        Logger2.log("Suitable: FALSE - lto can't be launched.")
                        continue
                    }
                    Logger2.log("Suitable: TRUE - lto launched.")
                    // After a launch the campaign is returned only if the trigger shows on start
                    // and global, campaign and trigger impression caps all pass. Otherwise it
                    // stays launched but the search moves to the next campaign.
                    if (trigger.showOnStart && fitsGlobalAndCampaignCapping && fitsCampaignCapping &&
                        trigger.fitsImpressionLimits(campaign.name, campaignSource)
                    ) {
                        return CampaignResponse(campaign, campaignSource)
                    }
                    continue
                }
                Logger2.log("Suitable: FALSE - on lto trigger.")
                continue
            }

            // From here on, only non-LTO campaigns and already active LTO campaigns are checked.
            if (!fitsGlobalAndCampaignCapping) {
                Logger2.log("Suitable: FALSE - global impression limits reached.")
                continue
            }
            if (!fitsCampaignCapping) {
                Logger2.log("Suitable: FALSE - campaign impressions limits reached.")
                continue
            }
            // Active LTO campaigns have an extra cap on impressions per activation, held by the
            // manager.
            if (campaign is ILtoCampaign && !ltoCampaignManager.fitsImpressionPerActivationLimit(campaign)) {
                Logger2.log("Suitable: FALSE - lto campaign impressions per activation limits reached.")
                continue
            }

            val campaignSource = ImpressionSource.SourceType.EVENT
            // At least one of the campaign's events whose id equals the event must pass position,
            // parameter, impression, reward, bonus and click limits.
            if (campaign.info.events.filter { it.id == event }.any {
                    isEventTriggered(it, tracker.eventCounter, params) &&
                            it.fitsImpressionLimits(campaign.info.name, campaignSource) &&
                            it.fitsRewardLimitsOf(campaign.info.name, campaignSource) &&
                            it.fitsBonusLimits(campaign.info.name, campaignSource) &&
                            it.fitsClickLimits(campaign.info.name, campaignSource)
                }) {
                Logger2.log("Suitable: TRUE - on event.")
                return CampaignResponse(campaign, campaignSource)
            } else {
                Logger2.log("Suitable: FALSE - on event.")
                continue
            }
        }
        // Reached when no campaign passes, including on an empty list.
        return null
    }

    /**
     * Counters are keyed by campaign name plus trigger id. Each cap fails once the count reaches
     * it, e.g. activationGlobalLimit 2 with 2 recorded activations gives false. The period cap
     * applies only when both period fields are set.
     */
    private fun Trigger.fitsActivationLimits(name: String): Boolean {
        val counter = tracker.ltoActivationsCounter
        val key = keyCampaignWithTrigger(name, id)
        return !(activationGlobalLimit != null && activationGlobalLimit <= counter.getValue(
            key,
            CounterKind.GLOBAL
        ))
                && !(activationSessionLimit != null && activationSessionLimit <= counter.getValue(
            key,
            CounterKind.SESSION
        ))
                && !(activationDailyLimit != null && activationDailyLimit <= counter.getValue(
            key,
            CounterKind.DAILY
        ))
                && (this.run { activationPeriodLimit == null || activationPeriodInMinutes == null } || (tracker.getActivationsPerPeriod(
            key,
            this.activationPeriodInMinutes!!
        ) < this.activationPeriodLimit!!))
    }

    /**
     * The position may fit in any one of the global, version, session or daily counters, or in the
     * session-number position taken from generalPrefs.globalSessionCounter. Parameters must match
     * in every case.
     */
    private fun isEventTriggered(
        event: Event,
        eventCounter: EventTracker,
        params: Map<String, Any?>?
    ): Boolean {
        val isTriggered = eventCounter.fitsEventPosition(event, EventCounter.GLOBAL)
                || eventCounter.fitsEventPosition(event, EventCounter.VERSION)
                || eventCounter.fitsEventPosition(event, EventCounter.SESSION)
                || eventCounter.fitsEventPosition(event, EventCounter.DAILY)
                || eventCounter.fitsSessionEventPosition(event, generalPrefs.globalSessionCounter)
        return isTriggered && event.isMatchParams(params)
    }

    /**
     * Bonus counts are keyed by campaign name, event id and source type, so trigger and event
     * grants are counted apart. A null cap is ignored; reaching a cap fails, e.g.
     * sessionBonusLimit 1 with one grant this session.
     */
    private fun Event.fitsBonusLimits(name: String, type: ImpressionSource.SourceType): Boolean {
        val counter = tracker.bonusGrantedBySourceCounter
        val key = keyCampaignWithSource(name, id, type)
        return !(globalBonusLimit != null && globalBonusLimit <= counter.getValue(key, BonusCounter.GLOBAL))
                && !(sessionBonusLimit != null && sessionBonusLimit <= counter.getValue(
            key,
            BonusCounter.SESSION
        ))
                && !(dailyBonusLimit != null && dailyBonusLimit <= counter.getValue(
            key,
            BonusCounter.DAILY
        ))
    }

    /**
     * Same pattern as bonus limits, using the rewards-granted counter with global, session and
     * daily windows.
     */
    private fun Event.fitsRewardLimitsOf(
        name: String,
        type: ImpressionSource.SourceType
    ): Boolean {
        val counter = tracker.rewardsGrantedBySourceCounter
        val key = keyCampaignWithSource(name, id, type)
        return !(globalRewardLimit != null && globalRewardLimit <= counter.getValue(
            key,
            RewardCounter.GLOBAL
        ))
                && !(sessionRewardLimit != null && sessionRewardLimit <= counter.getValue(
            key,
            RewardCounter.SESSION
        ))
                && !(dailyRewardLimit != null && dailyRewardLimit <= counter.getValue(
            key,
            RewardCounter.DAILY
        ))
    }

    /**
     * Impressions per campaign, event id and source, with global, session and daily caps plus an
     * optional period cap that applies only when both periodLimit and periodInMinutes are set.
     */
    private fun Event.fitsImpressionLimits(
        name: String,
        type: ImpressionSource.SourceType
    ): Boolean {
        val counter = tracker.campaignImpressionByEventCounter
        val key = keyCampaignWithSource(name, id, type)
        return !(globalLimit != null && globalLimit <= counter.getValue(
            key,
            ImpressionCounter.GLOBAL
        ))
                && !(sessionLimit != null && sessionLimit <= counter.getValue(
            key,
            ImpressionCounter.SESSION
        ))
                && !(dailyLimit != null && dailyLimit <= counter.getValue(
            key,
            ImpressionCounter.DAILY
        ))
                && (this.run { periodLimit == null || periodInMinutes == null } || (tracker.getCampaignImpressionsPerPeriod(
            key,
            this.periodInMinutes!!
        ) < this.periodLimit!!))
    }

    /**
     * Only a global click cap exists per event; it fails once the click count reaches
     * globalClickLimit.
     */
    private fun Event.fitsClickLimits(name: String, type: ImpressionSource.SourceType): Boolean {
        val clicks = tracker.getCampaignClicksBySource(name, id, type, ClickCounter.GLOBAL)
        return !(globalClickLimit != null && globalClickLimit <= clicks)
    }

    /**
     * Read from localPrefs on each call, so a status change is seen by the next check.
     */
    private fun currentSubscriptionState() = SubscriptionState.fromValue(localPrefs.subscriptionState)

    /**
     * In-app status comes from generalPrefs, unlike subscription and authorization state, which
     * come from localPrefs.
     */
    private fun currentInAppStatus() = InAppStatus.fromValue(generalPrefs.inAppStatus)
}
