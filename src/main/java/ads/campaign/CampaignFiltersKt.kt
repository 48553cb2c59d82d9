/*
 * Decides which campaigns, nested offers, events and triggers are eligible to show, using tracker
 * counters, user status, installed apps and supplied parameters. Each limit check passes when its
 * cap is null, and otherwise only while the cap is strictly greater than the current count.
 * getActiveNestedCampaigns chains the nested filters with short-circuit &&, so a failing earlier
 * check skips the later ones. Positioning.contains decides whether an event count falls on a
 * configured slot, and the event and session checks build on it.
 */
package ads.campaign

import android.content.Context

import app.campaign.isAppInstalled

import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.Event
import com.talvotix.sdk.model.ICampaign
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.Positioning
import com.talvotix.sdk.model.ProductType
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.Trigger
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.FullLimitsModel
import com.talvotix.sdk.model.internal.isCorresponds
import com.talvotix.sdk.model.internal.match

import counters.BonusCounter
import counters.BonusTracker
import counters.EventCounter
import counters.EventTracker
import counters.NestedCounter
import counters.NestedTracker
import counters.RewardCounter
import counters.RewardTracker

// True if count is a fixed position, or lies on the periodic sequence that starts at startPosition (or period) and ends at endPosition
internal fun Positioning.contains(count: Int): Boolean {
    val fixed = fixedPositions
    if (fixed != null && fixed.contains(count)) return true
    // The endPosition cutoff is checked after fixed positions, so a fixed position beyond
    // endPosition still matches.
    if (endPosition != null && count > endPosition!!) return false

    val period = period ?: return false
    val start = startPosition ?: period

    // Example: period 3 with no startPosition gives start 3, so counts 3, 6 and 9 match and 4 does
    // not; with endPosition 7, count 9 fails. With period 0, only count == start matches.
    return count == start || (count > start && period != 0 && (count - start) % period == 0)
}

internal fun ICampaign.fitsBonusGrantLimits(counter: BonusTracker): Boolean {
    // Example: a global cap of 2 with a counter of 2 gives 2 > 2 = false and blocks; a counter of
    // 1 passes. All three caps must pass.
    val isGlobal = info.bonusGrantLimits.global?.let { it > counter.getValue(info.name, BonusCounter.GLOBAL) } ?: true
    val isSession = info.bonusGrantLimits.session?.let { it > counter.getValue(info.name, BonusCounter.SESSION) } ?: true
    val isDaily = info.bonusGrantLimits.daily?.let { it > counter.getValue(info.name, BonusCounter.DAILY) } ?: true
    return isGlobal && isSession && isDaily
}

internal fun EventTracker.fitsEventPosition(event: Event, counter: EventCounter): Boolean {
    val value = getValue(event.id, counter)
    // When the event has no positioning for this counter, the result is false because null == true
    // is false.
    return event.positioning(counter)?.contains(value) == true
}

internal fun NestedCampaign.fitsFilters(
    subsStatus: SubscriptionState,
    inAppStatus: InAppStatus,
    authStatus: AuthorizationStatus,
    referrer: String?,
    allUsedProducts: Set<String>
): Boolean {
    // A null filter is skipped; only an explicit false from isCorresponded rejects the campaign.
    if (subscriptionStatus?.isCorresponded(subsStatus) == false) return false
    if (inappStatus?.isCorresponded(inAppStatus) == false) return false
    if (authorizationStatus?.isCorresponded(authStatus) == false) return false
    if (payingStatus?.isCorresponded(subsStatus, inAppStatus) == false) return false

    // The referrer and purchase limits are always evaluated, after all four status checks have
    // passed.
    return referrerLimits.isCorresponds(referrer) && purchaseLimits.isCorresponds(allUsedProducts)
}

internal fun NestedCampaign.fitsNestedLimits(counter: NestedTracker): Boolean {
    // Null limits pass entirely. Unlike the bonus and reward checks, this one also has an
    // activation cap.
    return limits?.let {
        val isGlobal = it.global?.let { limit -> limit > counter.getValue(name, NestedCounter.GLOBAL) } ?: true
        val isSession =  it.session?.let { limit -> limit > counter.getValue(name, NestedCounter.SESSION) } ?: true
        val isDaily =  it.daily?.let { limit -> limit > counter.getValue(name, NestedCounter.DAILY) } ?: true
        val isActivation =  it.activation?.let { limit -> limit > counter.getValue(name, NestedCounter.ACTIVATION) } ?: true
        isGlobal && isSession && isDaily && isActivation

    } ?: true
}

/**
 * Only non-consumable products already in purchases are excluded; every other product type passes.
 */
internal fun NestedCampaign.fitsPurchaseLimits(purchases: Set<String>) =
    type != ProductType.NON_CONSUMABLE || !purchases.contains(productId)


internal fun ICampaign.fitsRewardsGrantLimits(counter: RewardTracker): Boolean {
    val isGlobal = info.rewardGrantLimits.global?.let { it > counter.getValue(info.name, RewardCounter.GLOBAL) } ?: true
    val isSession = info.rewardGrantLimits.session?.let { it > counter.getValue(info.name, RewardCounter.SESSION) } ?: true
    val isDaily = info.rewardGrantLimits.daily?.let { it > counter.getValue(info.name, RewardCounter.DAILY) } ?: true
    return isGlobal && isSession && isDaily
}

internal fun NestedCampaign.isRelevant(context: Context) =
    if (type == ProductType.CROSS_PROMO) {
        // A cross-promo campaign without a bundleId is never relevant; with one, it is relevant
        // only while that app is not installed.
        application?.bundleId?.let { !context.isAppInstalled(it) } ?: false
    } else {
        true
    }

internal fun EventTracker.fitsSessionEventPosition(event: Event, sessionNumber: Int): Boolean {
    // Both the session number and this session's event count must lie on their positionings. A
    // missing eventInSession yields false.
    val isPartOfSession = event.eventInSession?.session?.contains(sessionNumber) ?: false
    val eventCount = getValue(event.id, EventCounter.SESSION)
    val isPartOfEvent =
        event.eventInSession?.event?.contains(eventCount)
            ?: false

    return isPartOfSession && isPartOfEvent
}

internal fun Campaign.getActiveNestedCampaigns(
    context: Context,
    counter: NestedTracker,
    purchases: Set<String>,
    subsStatus: SubscriptionState,
    inAppStatus: InAppStatus,
    authStatus: AuthorizationStatus,
    referrer: String?
): List<NestedCampaign> = nestedCampaigns?.filter {
    // The counter and purchase checks run before isRelevant's install lookup. A null
    // nestedCampaigns list yields an empty list.
    it.fitsPurchaseLimits(purchases) &&
            it.fitsNestedLimits(counter) &&
            it.isRelevant(context) &&
            it.fitsFilters(subsStatus, inAppStatus, authStatus, referrer, purchases)
} ?: listOf()

/**
 * Example: a limit of 5 with 5 clicks exceeds it. Without a limit, the campaign never exceeds.
 */
internal fun Campaign.isExceedClickLimits(clicks: Int): Boolean = info.clickLimit?.let { clicks >= it } ?: false

internal fun Campaign.getPlacementWithPurchaseLimits() = when (type) {
    // Only banners report true here.
    CampaignType.BANNER -> true
    else -> false
}
internal fun FullLimitsModel.sessionImpressionsInterval(type: CampaignType) = when (type) {
    // Only INTERSTITIAL has an interval; every other type gets null.
    CampaignType.INTERSTITIAL -> interstitialIntervalSeconds
    else -> null
}

internal fun FullLimitsModel.relativeImpressionInterval(type: CampaignType) = when (type) {
    // INTERSTITIAL reads the rewarded-interstitial field here; every other type gets null.
    CampaignType.INTERSTITIAL -> rewardedInterstitialIntervalSeconds
    else -> null
}
/**
 * The when covers every EventCounter value, so no else branch is needed.
 */
internal fun Event.positioning(counter: EventCounter) = when (counter) {
    EventCounter.GLOBAL -> global
    EventCounter.VERSION -> version
    EventCounter.SESSION -> session
    EventCounter.DAILY -> daily
}

/**
 * Returns the first trigger whose id equals eventId, or null when none does.
 */
internal fun ILtoCampaign.getSuitableTrigger(eventId: String): Trigger? =
    ltoContext.triggers.firstOrNull { trigger -> trigger.id == eventId }

internal fun Campaign.isRelevant(context: Context) = when {
    this !is PromoCampaign -> true
    // The smart cast on destination lets a PromoApp campaign count as relevant only while its
    // package is not installed.
    destination is PromoApp -> !context.isAppInstalled(destination.packageName)
    else -> true
}

/**
 * With no required params, this returns true. With required params but null or empty params, it
 * returns false. Otherwise every required param must match the map.
 */
internal fun Event.isMatchParams(params: Map<String, Any?>?): Boolean {
    this.params?.takeIf { it.isNotEmpty() }?.let { types ->
        params?.takeIf { it.isNotEmpty() }?.let { map ->
            return types.none { !it.match(map) }
        }
        return false
    }
    return true
}
