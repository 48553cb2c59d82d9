/*
 * Records campaign requests, impressions, clicks, grants and purchases, and answers the counts and
 * times that campaign selection reads back. trackCampaignRequest must come first: trackImpression,
 * both trackClick overloads and trackNestedAdsImpression each look up the latest request for the
 * type and do nothing when none is stored. The counter objects and preference keys are backed by
 * the counter storage and are written as they change. Requests, original campaigns and clicked
 * products live only in in-memory maps that reset clears. Impression times are appended to
 * comma-separated preference strings, which countTimesSince filters by a window in minutes.
 */
package ads.campaign

import androidx.core.content.edit
import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.Impression
import com.talvotix.sdk.model.ImpressionSource
import com.talvotix.sdk.model.getRewardCampaignTypes
import com.talvotix.sdk.model.keyCampaignTypeWithSourceType
import com.talvotix.sdk.model.keyCampaignWithSource
import com.talvotix.sdk.model.keyCampaignWithSourceType
import counters.BonusTracker
import counters.ClickCounter
import counters.ClickTracker
import counters.CounterKind
import counters.CounterTracker
import counters.EventCounter
import counters.EventTracker
import counters.ImpressionCounter
import counters.NestedCounter
import counters.NestedTracker
import counters.PeriodImpressionCounter
import counters.PeriodTracker
import counters.RewardTracker
import counters.keyCampaignTypePeriodLimit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import lto.LtoCounterStore
import java.util.concurrent.ConcurrentHashMap
import counters.ImpressionTracker as SourcedImpressionCounter

/**
 * Keeps what the campaign selection reads: event, impression, click and grant counters, the
 * impression times that period limits count, the last campaign requested per name and type, and
 * the products the user already used.
 */
class ImpressionTracker(
    private val storage: GeneralStorage,
    private val ltoPrefsStorage: LtoCounterStore,
    private val countersStorage: CounterStorage,
    private val limitsController: LimitsManager,
) {
    /**
     * Incremented by trackEvent and decremented by revertEvent. Its GLOBAL and SESSION values
     * become an Impression's event numbers, and onForeground clears SESSION.
     */
    val eventCounter = EventTracker(countersStorage)
    /**
     * Keyed by nested campaign name and incremented by trackNestedAdsImpression.
     * resetActivationCounters clears its ACTIVATION value for one name.
     */
    val nestedCampaignCounter = NestedTracker(countersStorage)
    /**
     * Incremented per product id by trackRewardGranted.
     */
    val rewardsGrantedCounter = RewardTracker(countersStorage)
    /**
     * Incremented per product id by trackBonusGranted.
     */
    val bonusGrantedCounter = BonusTracker(countersStorage)
    val rewardsGrantedBySourceCounter = RewardTracker(countersStorage)
    val bonusGrantedBySourceCounter = BonusTracker(countersStorage)
    /**
     * Keyed by campaign name and source type.
     */
    val impressionBySourceCounter = SourcedImpressionCounter(countersStorage)
    /**
     * Keyed by campaign type and source type.
     */
    val sourcedCampaignTypeImpressionsCounter = SourcedImpressionCounter(countersStorage)
    /**
     * Keyed by campaign name, source name and source type.
     */
    val campaignImpressionByEventCounter = SourcedImpressionCounter(countersStorage)
    /**
     * Backed by the LTO store rather than the counter storage. getActivationsPerPeriod reads its
     * PERIOD value, and nothing in this class increments it.
     */
    val ltoActivationsCounter = CounterTracker(ltoPrefsStorage)
    /**
     * Keyed by the source type's raw value alone, so all campaigns shown from one source type
     * share a single count.
     */
    private val sourceImpressionsCounter = SourcedImpressionCounter(countersStorage)
    /**
     * Holds two kinds of key: the bare campaign name, and the campaign name combined with the
     * source.
     */
    private val clickCounter = ClickTracker(countersStorage)
    /**
     * One PERIOD count per campaign type and temporary limit id.
     */
    private val periodCounter = PeriodTracker(countersStorage)
    /**
     * Holds campaign counts and type counts in one counter. The KEY_CAMPAIGN and KEY_TYPE prefixes
     * keep a campaign name from clashing with a type's raw value.
     */
    private val campaignImpressionCounter = SourcedImpressionCounter(countersStorage)

    /**
     * The latest request per campaign name. Each new request replaces the earlier one.
     */
    private val requestsByName = ConcurrentHashMap<String, CampaignImpression>()
    /**
     * The latest request per campaign type. A request for another campaign of the same type
     * replaces it, so impressions and clicks are charged to whichever campaign was requested last.
     */
    private val requestsByType = ConcurrentHashMap<CampaignType, CampaignImpression>()
    private val originalCampaigns = ConcurrentHashMap<String, Campaign>()
    /**
     * Kept in step with clickedProductsByType by trackClick(type, productId). Because both are
     * overwritten, a product clicked under two types maps to the later type, and each type keeps
     * only its last product.
     */
    private val clickedTypesByProduct = ConcurrentHashMap<String, CampaignType>()
    private val clickedProductsByType = ConcurrentHashMap<CampaignType, String>()
    /**
     * A PublishSubject, so a subscriber only sees changes made after it subscribes. It carries
     * Unit, and readers re-read the storage sets.
     */
    private val purchasedProductsChanges = PublishSubject.create<Unit>()

    /**
     * The reward campaign type last requested; REWARDED_VIDEO until one is.
     */
    var lastPresentedRewardType: CampaignType = CampaignType.REWARDED_VIDEO
        /**
         * Changed only by trackCampaignRequest and reset.
         */
        private set

    /**
     * Read from storage on every access, so it reflects trackInAppPurchase at once.
     */
    val purchasedInAppProducts: Set<String>
        get() = storage.purchasedInAppProducts

    /**
     * Every product bought in app, subscribed to or taken for free.
     */
    val allUsedProducts: Set<String>
        get() = storage.purchasedInAppProducts + storage.purchasedSubsProducts + storage.usedFreeProducts

    /**
     * Increments every counter kind kept for this event name.
     */
    fun trackEvent(event: String) {
        eventCounter.incrementAll(event)
    }

    /**
     * Undoes trackEvent, for a request that only looked for a campaign.
     */
    fun revertEvent(event: String) {
        // Decrements every kind, so it should follow a trackEvent for the same name, or the counts
        // drop below what was tracked.
        eventCounter.decrementAll(event)
    }

    /**
     * Stores the request under both its name and its type, replacing any earlier entries.
     */
    fun trackCampaignRequest(request: CampaignImpression) {
        requestsByName[request.campaign.name] = request
        requestsByType[request.campaign.type] = request
        // Only reward types move lastPresentedRewardType. Requests of other types leave it as it
        // was.
        if (request.campaign.type in getRewardCampaignTypes()) {
            lastPresentedRewardType = request.campaign.type
        }
    }

    /**
     * Keyed by name, replacing the campaign stored before.
     */
    fun trackOriginalCampaign(campaign: Campaign) {
        originalCampaigns[campaign.name] = campaign
    }

    /**
     * Null when no request for this name was tracked since start or the last reset.
     */
    fun getLastCampaignRequest(name: String): CampaignImpression? = requestsByName[name]

    fun getLastCampaignRequest(type: CampaignType): CampaignImpression? = requestsByType[type]

    fun getLastRequestedOriginalCampaign(name: String): Campaign? = originalCampaigns[name]

    /**
     * Counts an impression of the campaign last requested for this type: by campaign, by source,
     * by campaign type and by period, and notes its time.
     */
    fun trackImpression(type: CampaignType) {
        // Without a tracked request for the type, the impression is not counted anywhere.
        val request = requestsByType[type] ?: return
        val campaign = request.campaign
        val source = request.source
        // One timestamp is shared by every write below, so the time lists and the last-impression
        // keys agree.
        val now = System.currentTimeMillis()
        // The per-source key built here is the same key addTime uses below.
        impressionBySourceCounter.incrementAll(keyCampaignWithSourceType(campaign.name, source.type))
        sourcedCampaignTypeImpressionsCounter.incrementAll(keyCampaignTypeWithSourceType(type, source.type))
        campaignImpressionByEventCounter.incrementAll(keyCampaignWithSource(campaign.name, source.name, source.type))
        // Counts the impression under the source type alone.
        sourceImpressionsCounter.incrementAll(source.type.rawValue)
        // Counts the campaign and its type separately, each in all kinds including SESSION.
        campaignImpressionCounter.incrementAll(KEY_CAMPAIGN + campaign.name)
        campaignImpressionCounter.incrementAll(KEY_TYPE + type.rawValue)
        // The same time goes under three keys, which getCampaignImpressionsPerPeriod can later
        // count within a window.
        addTime(keyCampaignWithSourceType(campaign.name, source.type), now)
        addTime(keyCampaignTypeWithSourceType(type, source.type), now)
        addTime(keyCampaignWithSource(campaign.name, source.name, source.type), now)
        // Only temporary limits present in the active limits now are counted. A limit added later
        // starts from zero, and a type with no limits counts nothing here.
        limitsController.getActiveLimits().campaignTypeLimits[type]?.tempLimits?.forEach {
            periodCounter.increment(PeriodImpressionCounter.PERIOD, keyCampaignTypePeriodLimit(type, it.limitId))
        }
        // The core-ktx edit block applies the changes asynchronously by default.
        countersStorage.prefs.edit {
            putLong(KEY_LAST_TYPE_IMPRESSION + type.rawValue, now)
            // The limited-impression times move only for sources that have impression limits. Both
            // the overall key and the per-type key are set.
            if (source.hasImpressionLimits) {
                putLong(KEY_LAST_LIMITED_IMPRESSION, now)
                putLong(KEY_LAST_LIMITED_IMPRESSION + type.rawValue, now)
            }
        }
    }

    /**
     * Counts the click under the bare campaign name and under the name combined with the source.
     */
    fun trackClick(type: CampaignType) {
        val request = requestsByType[type] ?: return
        val campaign = request.campaign
        clickCounter.incrementAll(campaign.name)
        clickCounter.incrementAll(keyCampaignWithSource(campaign.name, request.source.name, request.source.type))
    }

    /**
     * A click on one product of the campaign: the product is kept so a purchase of it finds the
     * campaign type.
     */
    fun trackClick(type: CampaignType, productId: String) {
        // The product is recorded even when trackClick found no request and counted nothing.
        trackClick(type)
        clickedTypesByProduct[productId] = type
        clickedProductsByType[type] = productId
    }

    /**
     * Null when no click on this product was tracked since start or reset.
     */
    fun getClickedCampaignType(productId: String): CampaignType? = clickedTypesByProduct[productId]

    /**
     * The product of the latest product click for this type, or null.
     */
    fun getClickedProductId(type: CampaignType): String? = clickedProductsByType[type]

    /**
     * Counts an impression of the nested campaign for the product last clicked in this type.
     */
    fun trackNestedAdsImpression(type: CampaignType) {
        // Stops when there is no request for the type, or when the request yields no nested
        // campaign for the clicked product. The product may itself be null.
        val request = requestsByType[type] ?: return
        val nestedCampaign = request.nestedCampaign(clickedProductsByType[type]) ?: return
        nestedCampaignCounter.incrementAll(nestedCampaign.name)
    }

    /**
     * Delegates with the type's raw value, so all overloads build the Impression the same way.
     */
    fun getLastImpression(
        campaign: Campaign,
        isDefaultCampaign: Boolean,
        eventName: String,
        productId: String?,
        parameters: Map<String, String>?,
        creativeId: String?,
    ): Impression = getLastImpression(
        campaign.type.rawValue, campaign.name, isDefaultCampaign, eventName, productId, parameters, creativeId
    )

    /**
     * Same as above, for callers that have only a type and a name.
     */
    fun getLastImpression(
        type: CampaignType,
        name: String,
        isDefaultCampaign: Boolean,
        eventName: String,
        productId: String?,
        parameters: Map<String, String>?,
        creativeId: String?,
    ): Impression = getLastImpression(
        type.rawValue, name, isDefaultCampaign, eventName, productId, parameters, creativeId
    )

    /**
     * The numbers count impressions and events tracked so far, overall and in this session.
     */
    fun getLastImpression(
        type: String,
        name: String,
        isDefaultCampaign: Boolean,
        eventName: String,
        productId: String?,
        parameters: Map<String, String>?,
        creativeId: String?,
    ): Impression = Impression(
        campaignName = name,
        isDefaultConfig = isDefaultCampaign,
        impressionNumber = campaignImpressionCounter.getValue(KEY_CAMPAIGN + name, ImpressionCounter.GLOBAL),
        sessionImpressionNumber = campaignImpressionCounter.getValue(KEY_CAMPAIGN + name, ImpressionCounter.SESSION),
        campaignTypeImpressionNumber = campaignImpressionCounter.getValue(KEY_TYPE + type, ImpressionCounter.GLOBAL),
        campaignTypeSessionImpressionNumber = campaignImpressionCounter.getValue(KEY_TYPE + type, ImpressionCounter.SESSION),
        eventName = eventName,
        eventNumber = eventCounter.getValue(eventName, EventCounter.GLOBAL),
        sessionEventNumber = eventCounter.getValue(eventName, EventCounter.SESSION),
        sessionNumber = storage.globalSessionCounter,
        productId = productId,
        parameters = parameters,
        creativeId = creativeId
    )

    /**
     * The impression of the campaign whose product was clicked; null when none was.
     */
    fun getLastImpressionByProduct(productId: String): Impression? {
        // Resolves the product to its clicked type, then to that type's latest request. If another
        // campaign of the type was requested after the click, that later request is used.
        val request = clickedTypesByProduct[productId]?.let { requestsByType[it] } ?: return null
        return getLastImpression(
            request.campaign, request.isDefaultCampaign, request.eventName,
            productId, request.eventParams, request.creativeId
        )
    }

    /**
     * For a purchase made outside any campaign.
     */
    fun getExternalInAppImpression(productId: String): Impression =
        getLastImpression(CampaignType.INAPP, EXTERNAL, false, EXTERNAL, productId, null, null)

    /**
     * Same as the in-app variant except for the SUBSCRIPTION type. The name and the event are both
     * EXTERNAL, and the campaign is not a default one.
     */
    fun getExternalSubscriptionImpression(productId: String): Impression =
        getLastImpression(CampaignType.SUBSCRIPTION, EXTERNAL, false, EXTERNAL, productId, null, null)

    /**
     * Stores the product before emitting, so observers reading allUsedProducts already see it.
     */
    fun trackInAppPurchase(productId: String) {
        storage.addPurchasedInAppProduct(productId)
        purchasedProductsChanges.onNext(Unit)
    }

    /**
     * Same order as the in-app purchase, for subscription products.
     */
    fun trackSubscriptionPurchase(productId: String) {
        storage.addPurchasedSubsProduct(productId)
        purchasedProductsChanges.onNext(Unit)
    }

    /**
     * Counts the grant, then marks the product used, which also emits a change.
     */
    fun trackBonusGranted(productId: String) {
        bonusGrantedCounter.incrementAll(productId)
        trackOrdinaryProductUsed(productId)
    }

    /**
     * Counts the reward, then marks the product used, which emits a change.
     */
    fun trackRewardGranted(productId: String) {
        rewardsGrantedCounter.incrementAll(productId)
        trackOrdinaryProductUsed(productId)
    }

    /**
     * Used directly for free products taken without a grant count.
     */
    fun trackOrdinaryProductUsed(productId: String) {
        storage.addUsedFreeProduct(productId)
        purchasedProductsChanges.onNext(Unit)
    }

    /**
     * Exposes the subject as an Observable, so callers can only subscribe.
     */
    fun observePurchasedProductsChange(): Observable<Unit> = purchasedProductsChanges

    /**
     * A new session starts counting its session impressions and events from zero.
     */
    fun onForeground() {
        // Only the SESSION kinds are cleared; GLOBAL totals keep growing.
        campaignImpressionCounter.resetAll(ImpressionCounter.SESSION)
        eventCounter.resetAll(EventCounter.SESSION)
    }

    /**
     * Counters are written as they change, so nothing is left to save.
     */
    fun onBackground() {
    }

    /**
     * Forgets the counters and the requests and clicks of this run.
     */
    fun reset() {
        // Clears the stored counters along with the in-memory maps below. The purchased and used
        // product sets in the general storage are not touched.
        countersStorage.reset()
        requestsByName.clear()
        requestsByType.clear()
        originalCampaigns.clear()
        clickedTypesByProduct.clear()
        clickedProductsByType.clear()
        // Restores the same default the property starts with.
        lastPresentedRewardType = CampaignType.REWARDED_VIDEO
    }

    /**
     * Counts under the bare campaign name, as trackClick(type) stores them.
     */
    fun getCampaignClicks(name: String, counter: ClickCounter): Int = clickCounter.getValue(name, counter)

    fun getCampaignClicksBySource(
        name: String,
        source: String,
        type: ImpressionSource.SourceType,
        counter: ClickCounter
    ): Int = clickCounter.getValue(keyCampaignWithSource(name, source, type), counter)

    /**
     * All campaigns shown from this source type share one count.
     */
    fun getSourceImpressions(type: ImpressionSource.SourceType, counter: counters.ImpressionCounter): Int =
        sourceImpressionsCounter.getValue(type.rawValue, counter)

    /**
     * 0 when no limited-source impression has been tracked.
     */
    fun getLastImpressionTimestampByLimitedSource(): Long =
        countersStorage.prefs.getLong(KEY_LAST_LIMITED_IMPRESSION, 0L)

    /**
     * Per-type variant of the previous method, also 0 when none.
     */
    fun getLastImpressionTimestampByLimitedSource(type: CampaignType): Long =
        countersStorage.prefs.getLong(KEY_LAST_LIMITED_IMPRESSION + type.rawValue, 0L)

    /**
     * The latest impression of any of these campaign types; 0 when none was shown.
     */
    fun getLastAdsImpressionTimestamp(types: Collection<CampaignType>): Long =
        types.maxOfOrNull { countersStorage.prefs.getLong(KEY_LAST_TYPE_IMPRESSION + it.rawValue, 0L) } ?: 0L

    /**
     * For example, periodMinutes 60 at now 10,000,000 gives the cutoff 6,400,000. A stored
     * "6000000,7000000" then yields 1.
     */
    fun getCampaignImpressionsPerPeriod(key: String, periodMinutes: Long): Int =
        countTimesSince(key, periodMinutes)

    /**
     * The key must match the one trackImpression increments, so limitId has to be the same id as
     * in the active limits.
     */
    fun getCampaignTypeImpressionsForTempLimit(type: CampaignType, limitId: Long): Int =
        periodCounter.getValue(keyCampaignTypePeriodLimit(type, limitId), PeriodImpressionCounter.PERIOD)

    /**
     * The PERIOD count of these activations while the period begun by the first of them lasts; 0
     * once it has passed, as the LTO manager then starts a new one.
     */
    fun getActivationsPerPeriod(key: String, periodMinutes: Long): Int =
        if (System.currentTimeMillis() > ltoPrefsStorage.getLastActivationTime(key) + periodMinutes * 60_000L) 0
        else ltoActivationsCounter.getValue(key, CounterKind.PERIOD)

    /**
     * Clears only the ACTIVATION kind of the nested campaign counter.
     */
    fun resetActivationCounters(name: String) {
        nestedCampaignCounter.reset(NestedCounter.ACTIVATION, name)
    }

    /**
     * Rereads the counter files, after a restored state replaced them.
     */
    fun updateRelatedCounters() {
        // Both storages are reread, so counters and product sets come from the restored files.
        countersStorage.reloadPrefs()
        storage.reloadPrefs()
    }

    private fun addTime(key: String, time: Long) {
        // Reads the existing list and writes it back with the new time appended. For example, an
        // empty list becomes "1000", then "1000,2000".
        val times = countersStorage.prefs.getString(KEY_TIMES + key, null).orEmpty()
        countersStorage.prefs.edit {
            putString(KEY_TIMES + key, if (times.isEmpty()) "$time" else "$times,$time")
        }
    }

    private fun countTimesSince(key: String, periodMinutes: Long): Int {
        // The cutoff in milliseconds. Only times strictly after it count.
        val from = System.currentTimeMillis() - periodMinutes * 60_000L
        // An entry that fails to parse counts as 0, and a missing key gives 0.
        return countersStorage.prefs.getString(KEY_TIMES + key, null)
            ?.split(",")
            ?.count { (it.toLongOrNull() ?: 0L) > from }
            ?: 0
    }

    /**
     * The prefixes are joined with names, raw values or keys. KEY_LAST_LIMITED_IMPRESSION on its
     * own is the overall key, and with a type's raw value appended it is that type's key.
     */
    private companion object {
        const val KEY_LAST_LIMITED_IMPRESSION = "last_limited_impression."
        const val KEY_LAST_TYPE_IMPRESSION = "last_type_impression."
        const val KEY_TIMES = "times."
        const val KEY_CAMPAIGN = "campaign."
        const val KEY_TYPE = "type."
        const val EXTERNAL = "external"
    }
}
