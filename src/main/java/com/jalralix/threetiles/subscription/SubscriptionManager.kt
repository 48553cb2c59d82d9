/*
 * Manages subscriptions for the game. It copies the billing subscription state into the campaign
 * holder and, once per calendar day, offers subscribers a gift of booster refills. It also shows a
 * success dialog for subscription purchases started from an offer, and syncs the last gift time
 * through remote app state. The gift pipeline combines six readiness signals through
 * DailyBonusGate, then switches to the subscription status stream and builds the bonus from the
 * remote product config. The pipeline takes menu touch lock 104 before it shows the gift dialog,
 * and onCollectGiftClicked must release it and record the time.
 */
package com.jalralix.threetiles.subscription

import activity.ActivityTracker
import analytics.events.OfferAction
import analytics.events.trackSubscriptionOfferAction
import android.annotation.SuppressLint
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import app.campaign.promo.GandalfHolder
import app.campaign.promo.TalvotixTracker
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingState
import app.onboarding.OnboardingStep
import app.onboarding.isAtLeast
import app.optional.Optional
import app.prefs.GamePrefs
import app.refill.RefillAction
import app.remoteconfig.ObservableRemoteValue
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import appscope.AppScope
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.menu.view.tools.MenuTouchBlocker
import com.jalralix.threetiles.subscription.gift.GiftDialogFactory
import com.jalralix.threetiles.subscription.success.SubscriptionSuccessDialog
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.RemoteAppStateContributor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import org.apache.commons.lang3.time.DateUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionPurchaseRequest
import subscriptions.getAsMagifySubscriptionState
import timber.log.Timber
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import quanero.OfferType
import observer.FragmentObserver
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As an ActivityDepended it supplies the nullable `activity` that onSubscribeClicked needs to
 * launch the billing flow.
 */
@Singleton
@SuppressLint("CheckResult")
class SubscriptionManager @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val analytics: AnalyticsTracker,
    private val billingManager: BillingManager,
    private val gandalfHolder: GandalfHolder,
    private val gandalfAnalytics: TalvotixTracker,
    private val dialogManager: DialogManager,
    private val activityTracker: ActivityTracker,
    private val fragmentObserver: FragmentObserver,
    private val generalPrefs: GamePrefs,
    private val menuTouchBlocker: MenuTouchBlocker,
    private val onboardingManager: OnboardingManager,
    private val appScope: AppScope,
    private val obstacleManager: ObstacleManager,
    private val inAppPurchaseManager: InAppPurchaseManager,
) : ActivityDepended(), RemoteAppStateContributor {

    /**
     * Passes null as the fallback, so `config` and everything read from it can be null.
     */
    private val configOption = ObservableRemoteValue(remoteConfig, RemoteConfigKey.SubscriptionConfig, SubscriptionConfig::class, null)

    /**
     * Starts as true, so the gate is open on this input until setMenuScreenReady(false) is called.
     * As a BehaviorSubject it replays the latest value to combineLatest.
     */
    private val isMenuScreenReady: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /**
     * Set as a side effect of the screen events. It is read again when the bonus arrives, because
     * debounce and switchMap can deliver the bonus after the main screen has paused.
     */
    private var isMainScreenVisible = false

    /**
     * Holds offer purchases waiting for a billing result. onSubscribeClicked keeps at most one
     * entry per productId.
     */
    private val purchaseRequests: MutableList<SubscriptionPurchaseRequest> = mutableListOf()

    init {
        // Seeds the status synchronously, so the holder has a value before the first emission of
        // the observer below.
        gandalfHolder.gandalf.subscriptionStatus = billingManager.subscriptionState.value.getAsMagifySubscriptionState()

        billingManager.observeSubscriptionStatus().subscribe { status ->
            Timber.d("Subscription status: $status")
            gandalfHolder.gandalf.subscriptionStatus = status.state.getAsMagifySubscriptionState()

            // Resetting to 0 makes a later isSameDay check compare against the epoch, so a new
            // subscriber gets the gift the same day. addRemoteAppState also skips this value.
            if (!status.isSubscribed) {
                generalPrefs.lastPremiumGiftTime.set(0)
            }
        }

        observeDailyBonus()
        observeSubscriptionTrackingRequest()
        observeSubscriptionPurchaseEvents()
    }

    private fun observeDailyBonus() {
        // combineLatest emits only after every source has emitted once. take(1) on remotes makes
        // it a one-time "remotes loaded" signal whose Unit value the gate ignores.
        Observable.combineLatest(
            isMenuScreenReady,
            fragmentObserver.observeEvents()
                .filter(MainScreenPredicate)
                .filter(ResumePausePredicate)
                .map(ResumeStateMapper)
                .doOnNext {
                    // Records the latest main screen state: OnResume gives true and OnPause gives
                    // false.
                    isMainScreenVisible = it
                },
            obstacleManager.observeIsAnyObstacleActive(),
            activityTracker.observeIsResumed(true),
            ScreenVisibleFlow(onboardingManager.state.filterNotNull())
                .distinctUntilChanged()
                .asObservable(),
            remoteConfig.observeRemotes().take(1),
            DailyBonusGate
        )
            .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter(TruePredicate)
            .switchMap { billingManager.observeSubscriptionStatus() }
            .map {
                // Returns empty when the user is not subscribed or the gift was already collected
                // on the same calendar day.
                if (!isIxreRioAvailableForTime(System.currentTimeMillis())) {
                    return@map Optional.empty()
                }

                // The bonus is keyed by the first product id of the current purchase. A status
                // with no purchase or no ids yields empty.
                val purchase = it.purchase ?: return@map Optional.empty()
                val purchaseId = purchase.productIdList?.firstOrNull() ?: return@map Optional.empty()

                // Reads the product's reward list from the remote config, so with no config the
                // result is always empty.
                val ixreRioList = config?.subscriptionsProducts?.get(purchaseId)?.ixreRio

                if (ixreRioList.isNullOrEmpty()) {
                    return@map Optional.empty()
                } else {
                    // Only booster refills become part of the daily bonus
                    val boosters = ixreRioList.mapNotNull {
                        val goodType = it.goodType
                        if (goodType is RefillAction.BoosterRefill) {
                            // With min 2 and max 5 this draws a random value from 2..5 inclusive.
                            // With min 0 or min equal to max it uses max.
                            val amount = if (it.minValue > 0 && it.minValue != it.maxValue) {
                                (it.minValue..it.maxValue).random()
                            } else {
                                it.maxValue
                            }

                            // toMap keeps the last amount when two refills share a booster type.
                            goodType.type to amount
                        } else {
                            null
                        }
                    }.toMap()
                    return@map Optional(purchaseId to ProductBonus(boosters))
                }
            }
            .filter(NonEmptyPredicate)
            .map(BonusUnwrapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dailyBonus ->
                if (isMainScreenVisible && !obstacleManager.isAnyObstacleActive()) {
                    // Takes lock 104 before the dialog appears. Only onCollectGiftClicked releases
                    // it.
                    menuTouchBlocker.setLock(104)
                    // The factory receives the bonus first and the product id second, reversed
                    // from the pair order.
                    dialogManager.show(GiftDialogFactory(dailyBonus.second, dailyBonus.first)) { }
                }
            }
    }

    /**
     * Runs in appScope for the life of the singleton, matching billing results against the queued
     * offer requests.
     */
    private fun observeSubscriptionPurchaseEvents() {
        billingManager.getSubscriptionPurchaseResultsStream()
            .asFlow()
            .onEach { result ->
                val purchases = result.purchases
                if (result.isSuccess && purchases != null) {
                    // Only the first matching request is consumed and shown per result, even if
                    // the result holds several purchases.
                    val requestInQueue = purchaseRequests.firstOrNull { request ->
                        purchases.any { it.singleProductId == request.productId }
                    }

                    if (requestInQueue != null) {
                        purchaseRequests.remove(requestInQueue)

                        // The request's event, campaign, product and offer type are passed on for
                        // the success dialog.
                        dialogManager.show(
                            SubscriptionSuccessDialog.SuccessDialogArgs(
                                requestInQueue.event,
                                requestInQueue.campaign,
                                requestInQueue.productId,
                                requestInQueue.offerType
                            )
                        )
                    }
                } else {
                    // On failure or with no purchases, this drops the requests whose product
                    // appears in the result. When `purchases` is null nothing is removed.
                    purchaseRequests.removeAll { request ->
                        result.purchases?.any { it.productIdList?.contains(request.productId) == true } == true
                    }
                }
            }
            .launchIn(appScope)
    }

    private fun observeSubscriptionTrackingRequest() {
        // Forwards each tracking request from billing to campaign analytics with no filtering.
        billingManager.getSubscriptionTrackingRequest()
            .onEach { request ->
                gandalfAnalytics.trackSubscriptionPurchase(request)
            }
            .launchIn(appScope)
    }

    val config: SubscriptionConfig?
        get() = configOption.value

    /**
     * Falls back to default-constructed settings when no remote config is available.
     */
    val globalSettings: SubscriptionConfig.GlobalSettings
        get() = config?.globalSettings ?: SubscriptionConfig.GlobalSettings()

    fun getSubscriptionProduct(productId: String): SubscriptionConfig.SubscriptionProduct? {
        return config?.subscriptionsProducts?.get(productId)
    }

    /**
     * For example, with a gift collected at 09:00 and `time` at 23:00 on the same day, the result
     * is false. After midnight in the default time zone it is true again. Non-subscribers always
     * get false.
     */
    fun isIxreRioAvailableForTime(time: Long): Boolean {
        if (!billingManager.isSubscribed()) {
            return false
        }
        val giftTime = generalPrefs.lastPremiumGiftTime.get()
        return !DateUtils.isSameDay(Date(time), Date(giftTime))
    }

    fun onCollectGiftClicked() {
        // Storing now closes the gift until the next calendar day and re-gates the map step above.
        generalPrefs.lastPremiumGiftTime.set(System.currentTimeMillis())
        // Must match the lock id taken before the dialog, or menu touches stay blocked.
        menuTouchBlocker.releaseLock(104)
    }

    fun onSubscribeClicked(productId: String, campaign: CampaignSnapshot, offer: OfferType, event: CampaignEvent) {
        // Reuses an existing queue entry for the same product, so a repeat click keeps the first
        // campaign and event.
        val requestByProductId = purchaseRequests.find { it.productId == productId }
        if (requestByProductId == null) {
            purchaseRequests.add(SubscriptionPurchaseRequest(productId, campaign, offer, event))
        }

        analytics.trackSubscriptionOfferAction(offer, OfferAction.Payout)
        gandalfAnalytics.trackProductClick(campaign.type, productId)

        // Without an activity, the request stays queued and analytics are already sent, but no
        // billing flow starts and the offer type is not saved.
        val activity = activity ?: return
        billingManager.subscribeProduct(activity, productId)
        generalPrefs.subscriptionOfferType.set(offer.id)
    }

    /**
     * Returns a fixed weight of 0 for this contributor.
     */
    override suspend fun remoteAppStateWeight(): Int = 0

    override fun addAppStateElementSerializer(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        // Registers the element under the serial name "subs" so applyRemoteAppState can decode it.
        builder.subclass(SubscriptionAppState::class, SubscriptionAppState.serializer())
    }

    override suspend fun addRemoteAppState(states: MutableList<RemoteAppState.Element>) {
        // Only a positive gift time is exported, so the 0 reset value is never sent.
        generalPrefs.lastPremiumGiftTime.get().also { lastPremiumGiftTime ->
            if (lastPremiumGiftTime > 0) {
                states += SubscriptionAppState(lastPremiumGiftTime)
            }
        }
    }

    /**
     * Only the first SubscriptionAppState is used. A null time leaves the local pref unchanged.
     */
    override suspend fun applyRemoteAppState(states: List<RemoteAppState.Element>) {
        val data =
            states
                .filterIsInstance<SubscriptionAppState>()
                .firstOrNull()
                ?: return

        data.lastPremiumGiftTime?.let(generalPrefs.lastPremiumGiftTime::set)
    }

    /**
     * Feeds the first input of DailyBonusGate. Setting false closes the gate until true is set
     * again.
     */
    fun setMenuScreenReady(isReady: Boolean) {
        isMenuScreenReady.onNext(isReady)
    }

    /**
     * Short serial names keep the stored element small. Renaming them would make previously stored
     * state unreadable.
     */
    @Serializable
    @SerialName("subs")
    @SuppressLint("UnsafeOptInUsageError")
    data class SubscriptionAppState(
        @SerialName("a")
        val lastPremiumGiftTime: Long? = null
    ) : RemoteAppState.Element()

    /**
     * Maps each onboarding state to whether its step has reached Lesson5BubbleGum. Duplicates are
     * removed by distinctUntilChanged at the call site.
     */
    private class ScreenVisibleFlow(private val upstream: Flow<OnboardingState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ScreenVisibleCollector(collector))
        }

        private class ScreenVisibleCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<OnboardingState> {
            override suspend fun emit(value: OnboardingState) {
                collector.emit(value.step.isAtLeast(OnboardingStep.Lesson5BubbleGum))
            }
        }
    }

    /**
     * Parameter order matches the combineLatest sources: menu ready, main screen, obstacles, app
     * resumed, onboarding step, remotes. The parameter playHintShown receives the onboarding
     * value.
     */
    object  DailyBonusGate : Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Unit, Boolean> {
        override fun apply(
            isMenuScreenReady: Boolean,
            isScreenVisible: Boolean,
            isAnyObstacleActive: Boolean,
            isAppResumed: Boolean,
            playHintShown: Boolean,
            u: Unit,
        ) = isMenuScreenReady && isScreenVisible && !isAnyObstacleActive && isAppResumed && playHintShown
    }
    
    /**
     * Passes only true gate results.
     */
    object TruePredicate : Predicate<Boolean> {
        override fun test(it: Boolean): Boolean {
            return it
        }
    }

    /**
     * Drops empty results before BonusUnwrapper runs.
     */
    object NonEmptyPredicate : Predicate<Optional<Pair<String, ProductBonus>>> {
        override fun test(it: Optional<Pair<String, ProductBonus>>): Boolean {
            return !it.isEmpty()
        }
    }

    /**
     * The `!!` never sees an empty value, because NonEmptyPredicate always runs just before it.
     */
    object BonusUnwrapper : Function<Optional<Pair<String, ProductBonus>>, Pair<String, ProductBonus>> {
        override fun apply(it: Optional<Pair<String, ProductBonus>>): Pair<String, ProductBonus> {
            return it.value!!
        }
    }

    /**
     * Keeps only events for the screen keyed "MAIN".
     */
    object MainScreenPredicate : Predicate<FragmentObserver.ScreenEvent> {
        override fun test(it: FragmentObserver.ScreenEvent): Boolean {
            return it.screenKey == "MAIN"
        }
    }

    /**
     * Ignores all other lifecycle events, so ResumeStateMapper sees only resume and pause.
     */
    object ResumePausePredicate : Predicate<FragmentObserver.ScreenEvent> {
        override fun test(it: FragmentObserver.ScreenEvent): Boolean {
            return it.type == FragmentObserver.EventType.OnResume || it.type == FragmentObserver.EventType.OnPause
        }
    }

    /**
     * Maps OnResume to true. Because of ResumePausePredicate, the only other event it can see is
     * OnPause, which maps to false.
     */
    object ResumeStateMapper : Function<FragmentObserver.ScreenEvent, Boolean> {
        override fun apply(it: FragmentObserver.ScreenEvent): Boolean {
            return it.type == FragmentObserver.EventType.OnResume
        }
    }
}
