/*
 * ViewModel for the lose dialog, which offers revive, restart, exit and promo-banner actions and
 * reports the player's choice through closeWithResult with a Reward subtype. At construction,
 * observeState merges four inputs into one State: the revive booster state, a progressive revive
 * cost from remote config, the first rewarded-video campaign info and the campaign's product.
 * onReviveClicked either closes at once or requests a run of rewarded videos. observeRv counts the
 * granted videos until targetRvCount is reached, then grants the bonus and closes with
 * RetryReward. onViewCreated sets up subscriptions that last only while the view exists, and
 * onViewDestroyed cancels them along with any pending video request from this dialog.
 */
package com.jalralix.threetiles.loose

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.refill2.BoosterState
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.revive.ProgressiveReviveConfig
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.google.gson.Gson
import com.talvotix.sdk.model.CampaignType
import app.levels.getGameMode
import app.theme.GameThemeHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import extensions.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.onboarding.OnboardingManager
import app.campaign.promo.PromoBanner
import app.campaign.promo.InAppPromoBanner
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.ShowBannerInfo
import app.campaign.promo.TlePromoBanner
import app.purchase.RefillHost
import app.purchase.RewardedInAppEvent
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObjectAsFlow
import app.revive.ReviveUseTracker
import app.ads.rewards.ErrorCode
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RewardRequest
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.game.RvCampaignObserver
import app.ixnodor.getAsSnapshot
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import evbeza.EvbeZaManager
import app.streak.addStreakProgressPlugin
import app.streak.getStreakProgressPlugin
import app.chest.getTleType
import app.analytics.AnalyticsTracker
import app.levels.SeasonType
import analytics.events.LoseAction
import analytics.events.trackLoseScreen
import analytics.events.trackStreakGradeRisk
import analytics.events.trackStreakGradeSaved
import javax.inject.Inject

class GameLoseViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val rvCampaignObserver: RvCampaignObserver,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val remoteConfig: RemoteConfig,
    private val streakManager: EvbeZaManager,
    private val analytics: AnalyticsTracker,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val tleManager: TleManager,
    private val boostersManager: BoostersManager,
    private val onboardingManager: OnboardingManager,
    private val reviveUseTracker: ReviveUseTracker,
    private val gandalfManager: GandalfManager,
    private val purchaseManager: InAppPurchaseManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val gson: Gson,
    private val rewardedVideoManager: RewardedVideoManager,
    private val bonusController: ProductBonusController,
) : BaseDialogViewModel<Reward>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * If "theme" is missing it maps to index -1, getOrNull returns null and the !! throws, so the
     * dialog must be opened with a valid theme index.
     */
    override val theme: Theme = Theme.entries.getOrNull(savedState.get<Int>("theme") ?: -1)!!
    /**
     * Also throws when the level id argument is absent; reviveCost uses it to look up how many
     * revives were used.
     */
    val levelId: String = savedState.get<String>("ARG_LEVEL_ID")!!

    /**
     * Stays null until applyState first runs, so readers either filter out null or treat null as
     * the no-campaign case.
     */
    val state = MutableStateFlow<State?>(null)
    /**
     * Event tied to this theme's TLE type; it is used as the video source, the bonus source and
     * the campaign event fired on the first revive tap.
     */
    private val reviveEvent = CampaignEvent.REVIVE_BUTTON_TAPPED.forTle(theme.getTleType())

    /**
     * watchedRvCount counts granted videos before the final one; targetRvCount is the number of
     * videos the product requires, at least 1.
     */
    data class State(
        val boosterState: BoosterState,
        val hasNoUiAdCampaign: Boolean,
        val campaignInfo: RvCampaignObserver.CampaignState,
        val rvProduct: RewardedProduct?,
        val watchedRvCount: Int,
        val targetRvCount: Int,
        val reviveCost: Int,
    )

    val promoBannerData: SingleLiveEvent<ShowBannerInfo> = SingleLiveEvent()
    /**
     * Coroutine jobs bound to the view's lifetime; onViewDestroyed cancels and clears them.
     */
    private val viewJobs = mutableListOf<Job>()

    // Once the last rewarded video needed for the revive is showing, follows whether a video is on screen
    val shouldHide = combine(
        state.filterNotNull(),
        rewardedVideoManager.observeRequestStateFlow(),
    ) { r, s ->
        r.targetRvCount > 1 && r.watchedRvCount == r.targetRvCount - 1
                && s.code == ErrorCode.Showing && s.rvParams?.reward?.handlerId == REWARD_HANDLER_ID
    }.filter { it }
        .take(1)
        .transformLatest {
            // After take(1) there is one trigger value, so from then on this simply mirrors the
            // request state. For example, with target 3 and watched 2, while our third video
            // shows, the flag is true during Showing or Complete.
            emitAll(rewardedVideoManager.observeRequestStateFlow())
        }
        .map { it.code == ErrorCode.Showing || it.code == ErrorCode.Complete }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * State observation starts at construction, so State can be ready before the view subscribes.
     */
    init {
        addStreakProgressPlugin(streakManager)
        observeState()
    }

    /**
     * Asks GandalfManager to present the lose-offer campaign. It runs once when a promo-capable
     * view is created and again after a matching banner purchase is tracked.
     */
    private fun callOfferEvent() {
        viewModelScope.launch {
            gandalfManager.presentCampaign(CampaignEvent.LOSE_OFFER)
        }
    }

    /**
     * When an in-app reward matches the product of the in-app banner currently shown, closes with
     * that event's bonus. Any other banner type yields a null id, so nothing matches.
     */
    private fun observePurchase() {
        purchaseManager.inAppRewardEvents
            .subscribe { event: RewardedInAppEvent ->
                if (event.productId == (promoBannerData.value?.type as? InAppPromoBanner)?.product?.id) {
                    closeWithResult(Reward.ProductBonusReward(event.bonus))
                }
            }
            .addTo(onViewDestroyedDisposable)
    }

    private fun observeReviveState(): Flow<BoosterState> {
        // Non-TLE themes read revive boosters from Core mode.
        if (theme.getTleType() == null) return boostersManager.observeBoosterStateFlow(BoosterType.REVIVE, GameMode.Core)
        // For TLE themes it waits for the first non-null status and takes the booster mode from
        // it; take(1) keeps later status changes from switching the mode. A missing tleInfo falls
        // back to Core.
        return tleManager.status.filterNotNull().take(1).flatMapConcat { status ->
            val tleInfo = status.tleInfo(theme)
            val boosterMode = tleInfo?.boosterGameMode ?: GameMode.Core
            boostersManager.observeBoosterStateFlow(BoosterType.REVIVE, boosterMode)
        }
    }

    private fun observeRv() {
        rewardedVideoManager.observeGrantedRewardFlow(REWARD_HANDLER_ID)
            .onEach { grantedReward ->
                val currentState = state.value ?: return@onEach
                rewardedVideoManager.notifyRewardApplied()
                // Example with target 3: the first grant takes watched from 0 to 1, the second
                // from 1 to 2, and the third gives 2+1 < 3 false, so the bonus is granted.
                if (currentState.watchedRvCount + 1 < currentState.targetRvCount) {
                    state.update {
                        it?.copy(watchedRvCount = it.watchedRvCount + 1)
                    }
                    return@onEach
                }

                val reward = grantedReward.reward.product
                val campaign = grantedReward.rvParams.campaign

                val source = BonusSource.BonusRequest(
                    BonusSource.PurchaseSourceType.RewardRegular,
                    reward.id,
                    reviveEvent,
                    campaign.name,
                    campaign.type
                )

                // The bonus refills the Game host with the revive flag set. The video request
                // itself used noRefill, so refill happens only here.
                val refillParams = RefillParams(listOf(RefillHost.Game))
                refillParams.extras.putBoolean("REFILL_FLAG_USE_REVIVE", true)

                bonusController.grantBonus(grantedReward.reward.product.bonus, source, refillParams)

                trackReviveEvents()
                closeWithResult(Reward.RetryReward)
            }
            .launchIn(viewModelScope)
            .addTo(viewJobs)
    }

    private fun observeState() {
        val boosterState = observeReviveState()

        val reviveCost = remoteConfig.observeCustomObjectAsFlow(
            RemoteConfigKey.ProgressiveReviveCostConfig, ProgressiveReviveConfig::class, gson
        ).map { it ?: ProgressiveReviveConfig() }
            .combine(boosterState) { reviveConfig, reviveState ->
               return@combine reviveCost(reviveConfig, reviveState)
            }

        val campaignInfo = rvCampaignObserver.observeCampaignInfo(
            BoosterType.REVIVE, onClearedDisposable, Observable.just(theme)
        ).asFlow()

        // Requests a campaign refresh for the revive event if none is cached, before the campaign
        // flow is combined.
        rvCampaignObserver.refreshIfNull(reviveEvent)
        // take(1) fixes the campaign at its first value, while booster state and cost keep
        // updating State.
        combine(boosterState, campaignInfo.take(1), reviveCost) { r, s, t ->
            applyState(r, s, t)
        }.launchIn(viewModelScope)
    }

    // Cost grows with each revive used on the level, capped by the boosters owned and by 3
    private suspend fun reviveCost(config: ProgressiveReviveConfig, reviveState: BoosterState): Int {
        // A disabled config keeps the cost at 1.
        if (!config.isEnabled) return 1
        val levelId = levelId
        val mode = theme.getGameMode()
        val uses = reviveUseTracker.getReviveUses(levelId, mode).coerceAtLeast(0)
        // Example: amount 5 with 0 uses gives 1, and with 4 uses gives 5 capped to min(5,3)=3.
        // Amount 2 with 3 uses gives 4 capped to 2. An amount of 1 or less costs 1.
        return if (reviveState.amount > 1) {
            val newCost = (uses + 1).coerceAtMost(minOf(reviveState.amount, 3))
            newCost.coerceAtLeast(1)
        } else 1
    }

    private fun applyState(r: BoosterState, s: RvCampaignObserver.CampaignState, t: Int) {
        state.update { prev ->
            val product = if (s.isRv && s.isNoUi && s.campaign != null) {
                gandalfManager.extractProducts(s.campaign, theme.getGameMode())
                    .firstOrNull() as? RewardedProduct?
            } else {
                null
            }
            // With no product the target is 1, which onReviveClicked treats as no video flow.
            val targetRwCount = product?.countToGetReward?.coerceAtLeast(1) ?: 1

            // copy keeps watchedRvCount across updates; only the first State starts it at 0.
            prev?.copy(
                boosterState = r,
                hasNoUiAdCampaign = s.isNoUi && s.isRv,
                campaignInfo = s,
                rvProduct = product,
                targetRvCount = targetRwCount,
                reviveCost = t,
            ) ?: State(r, s.isNoUi && s.isRv, s, product, 0, targetRwCount, t)
        }
    }

    companion object {
        /**
         * Saved-state key recording that reviveEvent was already sent to GandalfManager.
         */
        private const val ARG_EVENT_CALLED = "ARG_EVENT_CALLED"

        /**
         * Handler id that ties video requests, granted rewards, the shouldHide check and
         * cancellation to this dialog.
         */
        private const val REWARD_HANDLER_ID = "defeat dialog"
    }

    /**
     * Logs a revive on the lose screen and, if a streak grade exists, that it was saved.
     */
    private fun trackReviveEvents() {
        analytics.trackLoseScreen(LoseAction.Revive)
        streakManager.currentGrade?.let {
            analytics.trackStreakGradeSaved(it.gradeNumber)
        }
    }

    /**
     * Resets the streak grade and closes only after the streak progress update completes; the
     * subscription lives until the ViewModel is cleared, not just the view.
     */
    fun onRestartClicked() {
        analytics.trackLoseScreen(LoseAction.Restart)
        streakManager.resetStreakGrade()
        streakProgressUpdateCompleteEvent()
            .subscribe {
                closeWithResult(Reward.DismissedReward)
            }
            .addTo(onClearedDisposable)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        soundEffectPlayer.play(SoundEffect.Lost)
        streakManager.currentGrade?.let {
            analytics.trackStreakGradeRisk(it.gradeNumber)
            getStreakProgressPlugin()?.startWarnAnimation()
        }
        // Registered per view creation because its job is cancelled in onViewDestroyed.
        observeRv()

        // Promo banners, purchase tracking and the lose offer apply to non-TLE themes only.
        if (isPromoBannerSupported) {
            observePurchase()

            // zip pairs each in-app reward event with a purchase-tracked signal in arrival order;
            // a match on the banner's product presents the lose offer again.
            Observable.zip(
                purchaseManager.inAppRewardEvents,
                gandalfAnalytics.purchaseTracked
            ) { inAppEvent: RewardedInAppEvent, _: Unit ->
                return@zip inAppEvent
            }.subscribeBy(onNext = { event: RewardedInAppEvent ->
                if (event.productId == (promoBannerData.value?.type as? InAppPromoBanner)?.product?.id) {
                    callOfferEvent()
                }
            }).addTo(onViewDestroyedDisposable)

            // A banner is posted once both a banner type and a streak-complete event have arrived;
            // the Boolean from the streak event decides whether it animates.
            Observable.combineLatest(
                gandalfManager.promoBanner,
                streakProgressUpdateCompleteEvent()
            ) { bannerType: PromoBanner, withAnimation: Boolean ->
                return@combineLatest ShowBannerInfo(bannerType, withAnimation)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { promoBannerData.postValue(it) })
                .addTo(onViewDestroyedDisposable)

            callOfferEvent()
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        viewJobs.forEach { it.cancel() }
        viewJobs.clear()
        // Re-enables refills on the bonus controller when the view goes away.
        bonusController.allowRefill()
        val currentRvParams = rewardedVideoManager.getCurrentRvParams()
        // Only a pending request started by this dialog is cancelled.
        if (currentRvParams?.reward?.handlerId == REWARD_HANDLER_ID) {
            rewardedVideoManager.cancelRequest()
        }
    }

    /**
     * Same flow as restart, but it marks the close as user-initiated and closes with
     * UnspecifiedReward.
     */
    fun exit() {
        isCloseClicked = true
        streakManager.resetStreakGrade()
        streakProgressUpdateCompleteEvent()
            .subscribe {
                closeWithResult(Reward.UnspecifiedReward)
            }
            .addTo(onClearedDisposable)
    }


    /**
     * Shown only when onboarding state exists and allows the main screen. TLE themes also need the
     * remote flag, which counts as true when the config is not ready.
     */
    fun getShowCloseButton(): Boolean {
        val currentState = onboardingManager.state.value
        return currentState != null && currentState.isMainScreenAllowed &&
                (!theme.isTle() || (remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.ShowCloseOnLoose) ?: true))
    }

    fun getStreakGrade() = streakManager.currentGrade

    fun onPromoBannerClicked() {
        val where = promoBannerData.value ?: return
        // An in-app banner starts the purchase without closing, and the result arrives through
        // observePurchase. A TLE banner for the theme's own TLE type does nothing.
        when (val type = where.type) {
            is InAppPromoBanner -> gandalfManager.handleInAppProductClicked(
                CampaignType.INAPP,
                type.product,
                RefillParams.default()
            )
            is RvPromoBanner -> closeWithResult(Reward.BannerReward(type))
            is TlePromoBanner -> if (theme.getTleType() != type.tleType) {
                closeWithResult(Reward.TleTypeReward(type.tleType))
            }
        }
    }

    fun onReviveClicked() {
        viewModelScope.launch {
            val currentState = state.value
            // Closes with ClosedReward when there is no State, the player owns revive boosters, or
            // there is no usable multi-video no-UI campaign and product. A targetRvCount of 1
            // therefore takes this path.
            if (currentState == null || currentState.boosterState.amount > 0 || !currentState.hasNoUiAdCampaign
                || currentState.targetRvCount <= 1 || currentState.campaignInfo.campaign == null
                || currentState.rvProduct == null
            ) {
                trackReviveEvents()
                closeWithResult(Reward.ClosedReward)
                return@launch
            }

            // Persisting the flag in SavedStateHandle means repeated taps send reviveEvent to
            // GandalfManager once.
            if (savedState.get<Boolean>(ARG_EVENT_CALLED) != true) {
                savedState[ARG_EVENT_CALLED] = true
                gandalfManager.handleEvent(reviveEvent)
            }

            val campaign = currentState.campaignInfo.campaign
            gandalfAnalytics.trackImpression(campaign.type)
            gandalfAnalytics.trackProductClick(campaign.type, currentState.rvProduct.id)
            // The loading popup is shown while the video loads; the bonus and the close happen
            // later in observeRv.
            val params = RewardRequest(
                reward = VideoReward(REWARD_HANDLER_ID, currentState.rvProduct),
                source = RvSource(reviveEvent),
                campaign = campaign.getAsSnapshot(),
                refillParams = RefillParams.noRefill(),
                showLoadingPopup = true
            )
            rewardedVideoManager.requestVideo(params)
        }
    }

    val isPromoBannerSupported: Boolean get() = !theme.isTle()

    /**
     * Restart mode defaults to false when the argument is absent.
     */
    val isStartInRestartMode: Boolean get() = savedState.get<Boolean>("ARG_RESTART_MODE") ?: false
}
