/*
 * Keeps a persisted lifetime revenue total and reports each change to analytics. On construction
 * it seeds the subscription check time once, then starts three collectors on the app scope: ad
 * revenue, in-app purchase revenue and subscription revenue, the latter two through observer
 * classes handed this tracker. Ad revenue goes straight to updateLtvAndTrack, which adds to the
 * stored total inside a single DataStore edit and only then tracks the old and new totals. toUsd
 * passes non-USD amounts through the exchange held by gandalfHolder.
 */
package app.analytics2

import analytics.events.trackLTV
import androidx.datastore.preferences.core.edit
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import app.campaign.promo.GandalfHolder
import app.di.AppConfig
import app.gdpr.GdprConsent
import appscope.AppScope
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moduleinit.InitializableModule
import timber.log.Timber

@Singleton
class LtvTracker @Inject constructor(
    private val adsManager: AdsManager,
    internal val billingManager: BillingManager,
    internal val purchaseManager: InAppPurchaseManager,
    internal val appScope: AppScope,
    private val analytics: AnalyticsTracker,
    internal val ltvPrefs: LtvPreferences,
    gdpr: GdprConsent,
    private val gandalfHolder: GandalfHolder,
    internal val appConfig: AppConfig,
) {

    init {
        // Consent is read once, before the coroutine starts, so the seeded time reflects consent
        // at construction.
        val isGdprGranted = gdpr.isGranted()
        appScope.launch(Dispatchers.IO) {
            val value = ltvPrefs.readData()[ltvPrefs.lastSubscriptionCheckTime]
            // Writes only when the key is missing, so later starts keep the first stored time.
            if (value == null) {
                ltvPrefs.dataStore.edit {
                    it[ltvPrefs.lastSubscriptionCheckTime] = if (isGdprGranted) {
                        System.currentTimeMillis()
                    } else {
                        0L
                    }
                }
            }
        }

        // Collects on the main thread but switches to IO for each write; the collector suspends
        // per item, so revenue events are summed one at a time.
        appScope.launch(Dispatchers.Main.immediate) {
            adsManager.revenuePaid.collect {
                withContext(Dispatchers.IO) {
                    updateLtvAndTrack(it.revenueValue)
                }
            }
        }

        appScope.launch(Dispatchers.Main.immediate) {
            InAppRevenueObserver(this@LtvTracker).observeInAppRevenue()
        }

        appScope.launch(Dispatchers.Main.immediate) {
            SubscriptionRevenueObserver(this@LtvTracker).observe()
        }
    }

    // Converts an amount in the given currency to USD
    internal fun toUsd(value: Double, currency: String): Double? {
        // The match ignores case, so "USD" and "usd" both return the amount unchanged without a
        // lookup.
        if (currency.equals("usd", ignoreCase = true)) {
            return value
        }
        // The currency code is upper-cased first, and the exchange result is returned as is, so a
        // null from it reaches the caller.
        return gandalfHolder.gandalf.exchangeCurrency(currency.uppercase(), value)
    }

    internal suspend fun updateLtvAndTrack(revenue: Double) {
        // Refs carry values out of the edit lambda so they can be logged and tracked after the
        // write completes.
        val previous = Ref.DoubleRef()
        val value = Ref.DoubleRef()
        ltvPrefs.dataStore.edit {
            // A missing key counts as zero; for example, a stored 1.5 plus revenue 0.25 writes
            // 1.75.
            previous.element = it[ltvPrefs.ltv] ?: 0f.toDouble()
            val newValue = previous.element + revenue
            value.element = newValue
            it[ltvPrefs.ltv] = newValue
        }.also {
            Timber.tag("LtvTracker").d("new ltv: ${value.element}")
        }
        // Runs only after edit returns, so analytics receives the persisted before and after
        // totals; if the edit throws, nothing is tracked.
        analytics.trackLTV(previous.element, value.element)
    }

    /**
     * Requesting this holder constructs the singleton LtvTracker and so runs its init block.
     */
    class LtvTrackerHolder @Inject constructor(
        ltvTracker: LtvTracker
    ) : InitializableModule()
}
