/*
 * Tracks limited-time offers that are currently running. It decides whether a campaign may launch
 * into a display spot, builds the offer record, keeps it in a copy-on-write list, schedules its
 * expiry on the main looper and persists the list in the background. launchCampaign runs a chain
 * of checks before activateCampaign adds the offer. Every completion path goes through
 * removeActiveOffer and onOfferCompleted2, which reset per-activation counters and record the
 * completion time. Rx subjects publish adds, updates, removals, completions and the whole list;
 * setup restores stored offers, and assigning campaigns refreshes offers already running.
 */
package lto

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.DefaultContentItem
import com.talvotix.sdk.model.ICampaignWithProducts
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.Spot
import com.talvotix.sdk.model.Trigger
import com.talvotix.sdk.model.VersionLimit
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import com.talvotix.sdk.utils.AppVersion
import com.talvotix.sdk.utils.Logger2
import app.campaign.getVersionName
import ads.campaign.ImpressionTracker
import ads.campaign.fitsRewardsGrantLimits
import ads.campaign.getSuitableTrigger
import ads.campaign.isRelevant
import counters.CounterKind
import counters.CounterTracker
import counters.NestedCounter
import counters.keyCampaignWithTrigger
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * ltoPrefs holds per-offer counters and activation and completion timestamps; activationCounters
 * reads and writes the same store, and campaignsTracker supplies product usage and reward counters
 * for the completion rules.
 */
class LtoManager(
    private val context: Context,
    private val campaignsTracker: ImpressionTracker,
    private val ltoPrefs: LtoCounterStore,
    private val generalPrefs: GeneralStorage,
    private val localPrefs: LocalPrefsStorage,
) {
    /**
     * A null assignment is treated as an empty list, so no active offer matches and nothing
     * changes. Offers are matched by offerName against campaignName, and only those whose new
     * campaign allows updates while active are rebuilt.
     */
    var campaigns: List<ILtoCampaign>? = null
        set(value) {
            field = value
            val campaigns = value ?: emptyList()

            Logger2.Debug.log("LTO check active offers campaign updates")

            // take only actual updates
            val updates = mutableListOf<LtoInfo>()

            activeOffers.forEach { activeOffer ->
                val ltoCampaign = campaigns.firstOrNull { it.offerName == activeOffer.campaignName }
                val canUpdateWhileActive = ltoCampaign?.ltoContext?.canBeUpdatedWhileActive ?: false

                if (ltoCampaign == null || !canUpdateWhileActive) {
                    Logger2.Debug.log("Skip update LTO=${ltoCampaign?.offerName}")
                    return@forEach
                }

                // The trigger that launched the offer is looked up in the new campaign; if it is
                // gone, or its isPriorityLaunch is null, the offer keeps its previous hasPriority.
                val priority =
                    activeOffer.launchedTrigger?.let {
                        ltoCampaign.getSuitableTrigger(it)?.isPriorityLaunch
                    } ?: activeOffer.hasPriority

                // The copy keeps the original startTimeMillis, so the end time moves only when the
                // campaign's duration, forced finish or period limit changed.
                val updated =
                    activeOffer.copy(
                        campaign = ltoCampaign,
                        offerEndTime = computeEndTime(ltoCampaign, activeOffer.startTimeMillis),
                        hasPriority = priority,
                    )

                val same = activeOffer.badgeCreative == updated.badgeCreative
                val sameEnd = activeOffer.endTimeMillis == updated.endTimeMillis
                val samePriority = activeOffer.hasPriority == updated.hasPriority

                // An offer counts as updated only when its badge creative, end time or priority
                // differs; otherwise it raises no event and causes no save.
                if (same && sameEnd && samePriority) {
                    return@forEach
                }

                Logger2.Debug.log("Update LTO=${updated.campaignName}")

                updates += updated
            }

            // Returning here skips saveActiveOffers when no offer changed.
            if (updates.isEmpty()) {
                Logger2.Debug.log("LTO no active offer updates")
                return
            }

            // complete after update
            val completeOffers = mutableListOf<LtoInfo>()

            // A rebuilt offer can already qualify for completion, for example when its recomputed
            // end time lies in the past; such offers are removed and completed instead of
            // replaced.
            updates.forEach { offer ->
                if (shouldCompleteOffer(offer)) {
                    Logger2.Debug.log("LTO offer ${offer.campaignName} will be completed")
                    completeOffers += offer
                    removeActiveOffer(offer)
                } else {
                    Logger2.Debug.log("LTO offer ${offer.campaignName} will be updated")
                    // Removal, re-adding and both emissions share one lock, so list observers
                    // never see the offer missing. scheduleExpiry cancels the timer stored under
                    // the same campaign name before posting a new one.
                    synchronized(this) {
                        activeOffers.removeAll(SameCampaignPredicate(offer))
                        activeOffers.add(offer)
                        offerUpdatedSubject.onNext(offer)
                        updatedActiveOffersSubject.onNext(activeOffers)
                        scheduleExpiry(offer)
                    }
                }
            }

            // The list is saved once for all updates and removals; completion callbacks run after
            // the save and outside the lock.
            saveActiveOffers()

            completeOffers.forEach { offer ->
                onOfferCompleted2(offer)
            }
        }

    /**
     * activateCampaign looks up an entry whose name equals the chosen spot to get the badge file
     * name; with no match, defaultSpotImage is null.
     */
    var defaultContent: List<DefaultContentItem> = emptyList()

    /**
     * The BehaviorSubject replays the latest emission to new subscribers; it emits the live
     * activeOffers object rather than a copy.
     */
    val updatedActiveOffersSubject: Subject<List<LtoInfo>> = BehaviorSubject.create()

    val completeOfferSubject: Subject<LtoInfo> = PublishSubject.create()

    val offerAddedSubject: Subject<LtoInfo> = PublishSubject.create()
    val offerUpdatedSubject: Subject<LtoInfo> = PublishSubject.create()
    val offerRemovedSubject: Subject<LtoInfo> = PublishSubject.create()

    /**
     * Holds GLOBAL, DAILY and PERIOD counts keyed both by offer name and by the
     * campaign-plus-trigger key, persisted through ltoPrefs.
     */
    private val activationCounters = CounterTracker(ltoPrefs)

    /**
     * The copy-on-write list lets the many lock-free reads here iterate a stable snapshot while
     * another thread adds or removes offers.
     */
    val activeOffers = CopyOnWriteArrayList<LtoInfo>()
    private val ltoStorage = LtoOffersStore(context)
    /**
     * Each status predicate returns true when the campaign sets a requirement that the stored
     * current status no longer meets, which means the offer should complete; a missing requirement
     * or campaign yields false.
     */
    private val subsStatusPredicate =
        { info: LtoInfo ->
            val status = info.campaign?.info?.subscriptionStatus

            if (status == null) {
                false
            } else {
                val currentStatus = SubscriptionState.fromValue(localPrefs.subscriptionState)
                !status.isCorresponded(currentStatus)
            }
        }
    private val inAppStatusPredicate =
        { info: LtoInfo ->
            val status = info.campaign?.info?.inAppStatus

            if (status == null) {
                false
            } else {
                val currentStatus = InAppStatus.fromValue(generalPrefs.inAppStatus)
                !status.isCorresponded(currentStatus)
            }
        }
    /**
     * Checks subscription and in-app status together, which is why both the in-app and the
     * subscription change handlers include it.
     */
    private val payingStatusPredicate =
        { info: LtoInfo ->
            val status = info.campaign?.info?.payingStatus

            if (status == null) {
                false
            } else {
                val currentSubsStatus = SubscriptionState.fromValue(localPrefs.subscriptionState)
                val currentInAppStatus = InAppStatus.fromValue(generalPrefs.inAppStatus)

                !status.isCorresponded(currentSubsStatus, currentInAppStatus)
            }
        }
    private val authorizationStatusPredicate =
        { info: LtoInfo ->
            val status = info.campaign?.info?.authorizationStatus

            if (status == null) {
                false
            } else {
                val currentStatus = AuthorizationStatus.fromValue(localPrefs.authorizationStatus)
                !status.isCorresponded(currentStatus)
            }
        }
    /**
     * Compares the campaign's purchase limits with every product campaignsTracker reports as used.
     */
    private val purchasePredicate =
        { info: LtoInfo ->
            val limits = info.campaign?.info?.purchaseLimits

            if (limits == null) {
                false
            } else {
                !limits.isCorresponds(campaignsTracker.allUsedProducts)
            }
        }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending expiry runnables keyed by campaign name, so a reschedule or a completion can cancel
     * the earlier runnable for that offer.
     */
    private val scheduledRunnables = HashMap<String, Runnable>()

    /**
     * Clears stored counters and stored offers; the in-memory activeOffers and pending timers are
     * not touched.
     */
    fun reset() {
        ltoPrefs.reset()
        ltoStorage.reset()
    }

    /**
     * Null product IDs stay in the set as null entries; campaigns without products give an empty
     * set, so product-based completion never matches them.
     */
    private fun productIds(campaign: ILtoCampaign): Set<String?> =
        if (campaign is ICampaignWithProducts) {
            campaign.products?.map { it.productId }?.toSet() ?: emptySet()
        } else {
            emptySet()
        }

    /**
     * Worked example: start 1,000,000 ms plus duration 600,000 gives 1,600,000;
     * forcedFinishTimeSec 1,500 becomes 1,500,000 ms and the minimum wins. A period limit with
     * forceStop set can cap the result further at the period end.
     */
    private fun computeEndTime(
        campaign: ILtoCampaign,
        l: Long,
    ): Long {
        var result = l + campaign.ltoContext.duration
        campaign.ltoContext.forcedFinishTimeSec?.let {
            result = min(result, it * 1000)
        }
        campaign.ltoContext.periodLimit?.let {
            if (it.forceStop == true) {
                return min(result, it.getEndTimeMillis())
            }
        }

        return result
    }

    private fun isWithinVersionLimit(
        limit: VersionLimit,
        currentVersion: AppVersion,
    ): Boolean {
        // An absent bound counts as satisfied, so a limit with neither bound accepts every
        // version.
        val fit1 = limit.versionFrom?.let { currentVersion isAtLeast it } ?: true
        val fit2 = limit.versionTo?.let { currentVersion isNotMore it } ?: true
        return fit1 && fit2
    }

    /**
     * Resets the per-activation counters, records the start time and bumps the counters for the
     * offer and for its trigger key. The trigger key's time is written only when it is 0, so a
     * trigger period is measured from its first activation; launchCampaign sets it back to 0 once
     * that period has passed.
     */
    private fun activateCampaign(
        campaign: ILtoCampaign,
        spot: String,
        triggerId: String,
        hasPriority: Boolean,
    ) {
        ltoPrefs.resetCountersPerActivation(campaign.offerName)
        val l = System.currentTimeMillis()
        ltoPrefs.setLastActivationTime(campaign.offerName, l)

        activationCounters.incrementAll(campaign.offerName)

        val key = keyCampaignWithTrigger(campaign.offerName, triggerId)
        activationCounters.incrementAll(key)
        if (ltoPrefs.getLastActivationTime(key) == 0L) {
            ltoPrefs.setLastActivationTime(key, l)
        }

        val badgeFileName =
            defaultContent
                .find { it.name == spot }
                ?.filename

        val offer =
            LtoInfo(
                campaignName = campaign.offerName,
                spot = spot,
                defaultSpotImage = badgeFileName,
                startTimeMillis = l,
                campaign = campaign,
                offerEndTime = computeEndTime(campaign, l),
                hasPriority = hasPriority,
                launchedTrigger = triggerId,
            )
        // Adding the offer and emitting the list under one lock keeps the list emission right
        // after the offer-added event.
        synchronized(this) {
            addActiveOffer(offer)
            updatedActiveOffersSubject.onNext(activeOffers)
        }
    }

    /**
     * Does not emit the full list; callers emit updatedActiveOffersSubject themselves after
     * adding.
     */
    @Synchronized
    fun addActiveOffer(offer: LtoInfo) {
        activeOffers.add(offer)
        offerAddedSubject.onNext(offer)

        scheduleExpiry(offer)
    }

    fun checkActiveOffers() {
        completeOffersMatching { shouldCompleteOffer(it) }
    }

    fun completeLtoCampaign(campaign: String) {
        completeOffersMatching { it.campaignName == campaign }
    }

    /**
     * Matches are taken from a snapshot first and then removed one by one. Completion callbacks
     * run only after every removal, and the list is saved only when at least one offer matched.
     */
    private fun completeOffersMatching(predicate: (LtoInfo) -> Boolean) {
        val completedOffers = activeOffers.filter { predicate(it) }

        val reallyCompletedOffers = mutableListOf<LtoInfo>()
        completedOffers.forEach {
            Logger2.Debug.log("LTO complete offer: ${it.campaignName}")
            removeActiveOffer(it)
            reallyCompletedOffers.add(it)
        }

        reallyCompletedOffers.forEach {
            onOfferCompleted2(it)
        }

        if (reallyCompletedOffers.isNotEmpty()) {
            saveActiveOffers()
        }
    }

    /**
     * Cancels the pending expiry, resets activation counters of nested campaigns and of this
     * offer, and stores the completion time clamped to the offer's end. For example, an offer
     * ending at 5,000,000 ms but processed at 7,000,000 ms is recorded as completed at 5,000,000;
     * launchCampaign measures activationDelay from this value.
     */
    fun onOfferCompleted2(offer: LtoInfo) {
        Logger2.Debug.log("LTO onOfferCompleted() offer=${offer.campaignName}")

        val offerName = offer.campaignName
        scheduledRunnables[offerName]?.let {
            mainHandler.removeCallbacks(it)
        }

        (offer.campaign as? Campaign)?.nestedCampaigns?.forEach {
            campaignsTracker.resetActivationCounters(it.name)
        }

        ltoPrefs.resetCountersPerActivation(offer.campaignName)
        val completionTime = min(System.currentTimeMillis(), offer.endTimeMillis)
        ltoPrefs.setLastCompletionTime(offer.campaignName, completionTime)

        completeOfferSubject.onNext(offer)
    }

    /**
     * Returns null when no offer holds the spot or the offer's campaign is not a Campaign.
     */
    fun findActiveOfferBySpot(spot: String): Campaign? {
        val offer = activeOffers.find { it.spot == spot }
        return offer?.campaign as? Campaign
    }

    /**
     * The count must stay strictly below the limit: a limit of 3 allows impressions at counts 0, 1
     * and 2. Without a limit the check passes.
     */
    fun fitsImpressionPerActivationLimit(campaign: ILtoCampaign): Boolean {
        campaign.ltoContext.impressionPerActivationLimit?.let { limit ->
            val impressionsPerActivation = ltoPrefs.getImpressionsPerActivation(campaign.offerName)
            return impressionsPerActivation < limit
        }

        return true
    }

    /**
     * Removes every entry with the same campaign name; offerRemovedSubject fires even when nothing
     * was in the list.
     */
    @Synchronized
    fun removeActiveOffer(offer: LtoInfo) {
        activeOffers.removeAll { it.campaignName == offer.campaignName }
        offerRemovedSubject.onNext(offer)

        updatedActiveOffersSubject.onNext(activeOffers)
    }

    fun handleAuthorizationStatusChange() {
        completeOffersMatching(authorizationStatusPredicate)
    }

    fun handleInAppStatusChange() {
        completeOffersMatching {
            inAppStatusPredicate(it) || payingStatusPredicate(it)
        }
    }

    fun handleSubscriptionStatusChange() {
        completeOffersMatching {
            subsStatusPredicate(it) || payingStatusPredicate(it)
        }
    }

    fun saveActiveOffers() {
        Logger2.Debug.log("LTO save active offers=${activeOffers.joinToString { it.campaignName }}")

        // The write runs on the io scheduler and receives the live list, so it stores whatever the
        // list holds when the callable runs.
        Completable
            .fromCallable {
                ltoStorage.saveOffers(activeOffers)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * When the end time has already passed, the delay is zero or negative and the Handler runs the
     * runnable as soon as the main looper gets to it.
     */
    private fun scheduleExpiry(c: LtoInfo) {
        val key = c.campaignName
        scheduledRunnables[key]?.let {
            mainHandler.removeCallbacks(it)
        }
        val durationMillis = c.endTimeMillis - System.currentTimeMillis()
        val offerName = c.campaignName
        val runnable =
            Runnable {
                // Removal, completion and saving run on the main thread when the offer's time is
                // up.
                removeActiveOffer(c)
                onOfferCompleted2(c)
                saveActiveOffers()
            }
        HandlerCompat.postDelayed(mainHandler, runnable, offerName, durationMillis)
        scheduledRunnables[key] = runnable
    }

    fun isCampaignActive(campaignName: String): Boolean {
        activeOffers.forEach {
            if (it.campaignName == campaignName) {
                return true
            }
        }

        return false
    }

    fun isSuitableBySpot(
        campaignName: String,
        spot: String,
    ): Boolean {
        // An inactive campaign gives false, whatever the spot.
        val activeOffer = activeOffers.find { it.campaignName == campaignName } ?: return false

        return activeOffer.spot == spot
    }

    /**
     * Returns true only after activation; each failed check logs and returns false. The spot is
     * the first campaign spot no active offer uses, and a priority trigger may instead take a spot
     * held by a non-priority offer. An empty spot list always refuses the launch.
     */
    fun launchCampaign(
        campaign: ILtoCampaign,
        trigger: Trigger,
    ): Boolean {
        Logger2.Debug.log("LTO launch check.")
        val hasPriority = trigger.isPriorityLaunch ?: false
        var spot: Spot?
        if (campaign.ltoContext.spots.isEmpty()) {
            spot = null
        } else {
            val spotIds = activeOffers.map { it.spot }.toSet()
            spot = campaign.ltoContext.spots.firstOrNull { spotIds.contains(it.name).not() }
            if (hasPriority && spot == null) {
                // Если спот не нашелся и пришел Триггер с isPriorityLaunch == true,
                // то ищем спот, занятый активной LTO без приоритета.
                // С этого спота активная LTO будет снята.
                val spotNames = activeOffers.filter { it.hasPriority != true }.map { it.spot }
                val available = campaign.ltoContext.spots.firstOrNull { spotNames.contains(it.name) }
                if (available != null) {
                    spot = available
                }
            }
        }

        if (spot == null) {
            Logger2.Debug.log("LTO launch canceled: no available spots.")
            return false
        }

        val currentCampaignType = campaign.ltoContext.tag.name
        // Offers in the chosen spot are ignored here, so a priority launch can replace a same-tag
        // offer in that spot but cannot run beside one in another spot.
        val sameTypeActive =
            activeOffers.any { activeOffer ->
                activeOffer.spot != spot.name &&
                    activeOffer.campaign?.ltoContext?.tag?.name == currentCampaignType
            }

        if (sameTypeActive) {
            Logger2.Debug.log("LTO launch canceled: has active offer same type:" + campaign.ltoContext.tag.name)
            return false
        }

        // Compares in seconds; both start and end limits are exclusive, so launching exactly at a
        // limit second is refused.
        val nowSec = System.currentTimeMillis() / 1000
        val timeLimitOk =
            (campaign.ltoContext.startTimeLimitSec?.let { nowSec > it } ?: true) &&
                (campaign.ltoContext.endTimeLimitSec?.let { nowSec < it } ?: true)
        val forcedTimeOk = campaign.ltoContext.forcedFinishTimeSec?.let { nowSec < it } ?: true
        val timeOk = timeLimitOk && forcedTimeOk
        if (!timeOk) {
            Logger2.Debug.log("LTO launch canceled: invalid lto launch time.")
            return false
        }

        // The stored count must stay below the limit: an activationLimit of 2 allows launches at
        // counts 0 and 1.
        val limitOk = campaign.ltoContext.activationLimit?.let { it > activationCounters.getValue(campaign.offerName, CounterKind.GLOBAL) } ?: true
        val dailyLimitOk = campaign.ltoContext.dailyActivationLimit?.let { it > activationCounters.getValue(campaign.offerName, CounterKind.DAILY) } ?: true
        if (!limitOk || !dailyLimitOk) {
            Logger2.Debug.log("LTO launch canceled: on activation limit.")
            return false
        }

        val currentAppVersion = AppVersion(getVersionName(context))
        val versionLimitOk =
            campaign.ltoContext.appVersionLimit?.let {
                isWithinVersionLimit(it, currentAppVersion)
            } ?: true
        if (versionLimitOk.not()) {
            Logger2.Debug.log("LTO launch canceled: on app version limits. current=${AppVersion(getVersionName(context))}")
            return false
        }

        // The time since the last recorded completion must strictly exceed activationDelay.
        val timeAfterLastLaunchOk =
            (System.currentTimeMillis() - ltoPrefs.getLastCompletionTime(campaign.offerName) > campaign.ltoContext.activationDelay)
        if (!timeAfterLastLaunchOk) {
            Logger2.Debug.log("LTO launch canceled: on activation interval.")
            return false
        }

        val inPeriod =
            campaign.ltoContext.periodLimit?.let {
                val now = System.currentTimeMillis()
                now > it.getStartTimeMillis() && now < it.getEndTimeMillis()
            } ?: true
        if (!inPeriod) {
            Logger2.Debug.log("LTO launch canceled: outside activation period.")
            return false
        }

        // The per-period cap blocks a launch only when the last activation falls inside the
        // current period; a count left from an earlier period does not block.
        val inPeriodLimit =
            campaign.ltoContext.periodLimit?.activationLimit?.let { activationLimit ->
                val periodStartTimeMillis = campaign.ltoContext.periodLimit!!.getStartTimeMillis()
                val lastActivationTime = ltoPrefs.getLastActivationTime(campaign.offerName)
                val counterEqualsToLimit = activationCounters.getValue(campaign.offerName, CounterKind.PERIOD) >= activationLimit
                val insideLimitPeriod = lastActivationTime >= periodStartTimeMillis
                !(insideLimitPeriod && counterEqualsToLimit)
            } ?: true
        if (!inPeriodLimit) {
            Logger2.Debug.log("LTO launch canceled: on activations limit per period.")
            return false
        }

        val periodStartTimeMillis = campaign.ltoContext.periodLimit?.getStartTimeMillis()
        val lastActivationTime = ltoPrefs.getLastActivationTime(campaign.offerName)
        // Runs only after every check passed: when the last activation predates the current
        // period, the PERIOD counter restarts, so the increment in activateCampaign begins a fresh
        // count.
        if (lastActivationTime > 0 && periodStartTimeMillis != null && lastActivationTime < periodStartTimeMillis) {
            activationCounters.reset(CounterKind.PERIOD, campaign.offerName)
        }

        val keyTrigger = keyCampaignWithTrigger(campaign.offerName, trigger.id)
        val triggerLastActivation = ltoPrefs.getLastActivationTime(keyTrigger)
        // For period check in triggers
        val durationLimit: Long? = trigger.activationPeriodInMinutes?.let { TimeUnit.MINUTES.toMillis(it) }

        // Example: activationPeriodInMinutes 30 is 1,800,000 ms; once that much time has passed
        // since the trigger key's first activation, its PERIOD counter and time are reset, and
        // activateCampaign then records the new time.
        if (triggerLastActivation > 0 && durationLimit != null) {
            val afterPeriod = (System.currentTimeMillis() > durationLimit + triggerLastActivation)
            if (afterPeriod) {
                activationCounters.reset(CounterKind.PERIOD, keyTrigger)
                ltoPrefs.setLastActivationTime(keyTrigger, 0)
            }
        }

        // The displaced offer leaves the spot before the new offer is added, and its completion
        // runs only after the new offer is active.
        if (hasPriority) {
            Logger2.Debug.log("LTO startPriorityLto() offer=${campaign.offerName}")

            val completedOffer = activeOffers.find { it.spot == spot.name }
            if (completedOffer != null) {
                Logger2.Debug.log("LTO complete offer by priority started: completedOffer=${completedOffer.campaignName}")
                removeActiveOffer(completedOffer)
            }
            activateCampaign(campaign, spot.name, trigger.id, true)

            if (completedOffer != null) {
                onOfferCompleted2(completedOffer)
            }
            saveActiveOffers()
        } else {
            Logger2.Debug.log("LTO startLto() offer=${campaign.offerName}")
            activateCampaign(campaign, spot.name, trigger.id, false)

            saveActiveOffers()
        }

        return true
    }

    fun onBackground() {
    }

    /**
     * Completes bonus campaigns whose products include the granted product; other campaign types
     * never match.
     */
    fun onBonusGranted(productId: String) {
        completeOffersMatching {
            if (it.campaign is LtoBonusCampaign) {
                productIds(it.campaign).contains(productId)
            } else {
                false
            }
        }
    }

    fun onForeground() {
        checkActiveOffers()
    }

    /**
     * Completes promo offers whose destination app has the installed package name.
     */
    fun onNewPackageInstall(packageName: String) {
        completeOffersMatching {
            val destination = (it.campaign as? LtoPromoCampaign)?.destination as? PromoApp
            destination?.packageName == packageName
        }
    }

    /**
     * Completes an offer when its purchase limits no longer fit, or when it stops on purchase and
     * the bought product belongs to it.
     */
    fun onProductPurchase(productId: String) {
        completeOffersMatching {
            val stopOnProductPurchase = it.campaign?.ltoContext?.stopOnProductPurchase ?: false

            purchasePredicate(it) ||
                (
                    stopOnProductPurchase &&
                        it.campaign?.let { campaign -> productIds(campaign).contains(productId) } ?: false
                )
        }
    }

    /**
     * Only offers containing the rewarded product are considered; any of three limits then
     * completes them.
     */
    fun onRewardGranted(productId: String) {
        completeOffersMatching {
            val campaign = it.campaign ?: return@completeOffersMatching false
            val productIds = productIds(campaign)

            if (productIds.contains(productId).not()) {
                return@completeOffersMatching false
            }

            val nestedCampaign = (it.campaign as? Campaign)?.nestedCampaigns?.find { nc -> nc.productId == productId }

            // A missing limit or a limit of 0 disables this check; otherwise the nested campaign's
            // activation count must reach the limit.
            val counterOverLimitReached =
                nestedCampaign != null &&
                    (
                        nestedCampaign.rewardOverAfterWatchLimit?.let { limit ->
                            limit > 0 &&
                                limit <=
                                campaignsTracker.nestedCampaignCounter.getValue(nestedCampaign.name, NestedCounter.ACTIVATION)
                        } ?: false
                    )

            val rewardAfterWatchingLimitReached =
                it.campaign?.ltoContext?.stopRewardAfterWatchingCount?.let { limit ->
                    limit > 0 &&
                        ltoPrefs.getRewardGrantsPerActivation(campaign.offerName) >= limit
                } ?: false

            val rewardLimitReached =
                it.campaign?.let {
                    !it.fitsRewardsGrantLimits(campaignsTracker.rewardsGrantedCounter)
                } ?: false

            counterOverLimitReached ||
                rewardAfterWatchingLimitReached ||
                rewardLimitReached
        }
    }

    /**
     * Clears memory, reloads stored offers, re-adds those still valid with fresh expiry timers,
     * then completes and saves the rest. With nothing stored it returns before emitting any list.
     */
    fun setup() {
        Logger2.Debug.log("LTO setup()")
        Logger2.Debug.log("LTO load existing offers")

        activeOffers.clear()
        val existingOffers = ltoStorage.loadActiveOffers()
        if (existingOffers.isEmpty()) {
            Logger2.Debug.log("LTO no saved offers found")
            return
        } else {
            Logger2.Debug.log("LTO saved offers count=${existingOffers.size}")
        }

        val completableOffers = mutableListOf<LtoInfo>()
        existingOffers.forEach { offer ->
            if (shouldCompleteOffer(offer)) {
                Logger2.Debug.log("LTO Offer ${offer.campaignName} will be completed.")
                completableOffers += offer
            } else {
                Logger2.Debug.log("LTO Offer ${offer.campaignName} will be completed.")
                addActiveOffer(offer)
            }
        }

        updatedActiveOffersSubject.onNext(activeOffers)

        if (completableOffers.isEmpty()) return

        completableOffers.forEach {
            onOfferCompleted2(it)
        }
        saveActiveOffers()
    }

    /**
     * True when any rule holds: expired, a status no longer matches, purchase limits no longer
     * fit, a Campaign is no longer relevant, or the app version is outside the limit. A null
     * campaign fails every rule except expiry.
     */
    private fun shouldCompleteOffer(offer: LtoInfo): Boolean =
        listOf<(LtoInfo) -> Boolean>(
            { it.endTimeMillis < System.currentTimeMillis() },
            { subsStatusPredicate(it) },
            { inAppStatusPredicate(it) },
            { payingStatusPredicate(it) },
            { authorizationStatusPredicate(it) },
            { purchasePredicate(it) },
            { it.campaign.let { lto -> (lto as? Campaign)?.let { c -> c.isRelevant(context) } == false } },
            {
                val versionLimit = it.campaign?.ltoContext?.appVersionLimit

                versionLimit != null &&
                    !isWithinVersionLimit(versionLimit, AppVersion(getVersionName(context)))
            },
        ).any { it(offer) }
}
