/*
 * Drives the win dialog: it loads the level named in the saved-state arguments, exposes that level
 * and its stats as LiveData, and closes with a WinState subclass that tells the caller what to
 * open next. When the view is created, it plays the win sound and listens for in-app rewards that
 * match the product on the promo banner. When promos are allowed, it combines the campaign banner
 * with the streak progress signal. A collected chest goes through garlaLinManager and then either
 * closes with OpenRobberyWheel or shows a bonus dialog. Subscriptions made on view creation go
 * into onViewDestroyedDisposable, while the init analytics subscription lives until
 * onClearedDisposable is cleared.
 */
package com.jalralix.threetiles.win

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.OnboardingAnalyticsTracker
import app.analytics2.onWinScreen
import app.ixnodor.paramsWithLevelNumber
import app.campaign.promo.InAppPromoBanner
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.PromoBanner
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.ShowBannerInfo
import app.campaign.promo.TlePromoBanner
import app.chest.data.ChestType
import app.chest2.ChestRewardRoller
import app.chest2.GarlaLinManager
import app.confetti.addConfettiPlugin
import app.data.LevelRepository
import app.data.LevelStatsRepository
import app.dialog.showSingleInFragment
import evbeza.EvbeZaManager
import app.garlalin.GarlaLinBonusProvider
import app.levels.Level
import app.levels.LevelStats
import app.onboarding.OnboardingManager
import app.purchase.RefillHost
import app.purchase.RewardedInAppEvent
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.streak.addStreakProgressPlugin
import app.theme.GameThemeHolder
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

class GameWinViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    levelStatsRepository: LevelStatsRepository,
    levelRepository: LevelRepository,
    private val gandalfManager: GandalfManager,
    private val purchaseManager: InAppPurchaseManager,
    private val garlaLinManager: GarlaLinManager,
    private val chestBonusDice: ChestRewardRoller,
    dialogManager: DialogManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val streakManager: EvbeZaManager,
    private val levelProgressManager: LevelProgressManager,
    private val onboardingManager: OnboardingManager,
    private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<WinState>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {

    /**
     * Although lazy, this is forced during construction by levelObs, so a missing argument throws
     * from requireNotNull as soon as the view model is built.
     */
    private val levelId by lazy {
        requireNotNull(savedState.get<String>("arg_level_id")) {
            "Level id should be passed to dialog arguments"
        }
    }
    /**
     * A missing key becomes -1, and getOrNull returns null for it as for any out-of-range index; a
     * stored 0 gives the first declared constant.
     */
    val tleType: TleType? by lazy {
        val ids = TleType.values()
        savedState.get<Int>("arg_tle_type")
            .let { ids.getOrNull(it ?: -1) }
    }

    /**
     * share() lets subscribers attached at the same time use one upstream subscription instead of
     * each querying the repository.
     */
    private val levelObs = levelRepository.getLevel(levelId)
        .share()

    /**
     * Only the first level emission is used, and switchMap then follows the stats stream for that
     * level's index, with each update delivered on the main thread.
     */
    val levelStats: LiveData<LevelStats> = levelObs
        .take(1)
        .switchMap { levelStatsRepository.getLevelStatsStream(it.index) }
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveData()
    val level: LiveData<Level> = levelObs
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveData()

    /**
     * Holds the banner currently shown; observePurchase, the zip in onViewCreated and
     * onPromoBannerClicked all read its value to find the current banner product.
     */
    val promoBannerData = SingleLiveEvent<ShowBannerInfo>()

    val chestOpenedEvent = SingleLiveEvent<Unit?>()

    /**
     * Eager sharing with the synchronous count as its initial value makes .value usable at once,
     * before the flow emits.
     */
    val finishedLevelsCount = levelProgressManager.observeFinishedLevelsCount()
        .stateIn(
            scope = viewModelScope,
            initialValue = levelProgressManager.finishedLevelsCount,
            started = SharingStarted.Eagerly,
        )

    init {
        addConfettiPlugin()
        addStreakProgressPlugin(streakManager)

        // Reports the win screen once, for the first level emission, and stays subscribed until
        // the view model is cleared.
        levelObs.take(1)
            .subscribe { onboardingAnalyticsTracker.onWinScreen(it, onboardingManager) }
            .addTo(onClearedDisposable)
    }

    private fun observePurchase() {
        // Closes with the reward's bonus only when the product id equals that of a shown
        // InAppPromoBanner; for any other banner, or no banner, it is compared with null.
        purchaseManager.inAppRewardEvents
            .subscribe { event ->
                if (event.productId == promoBannerData.value?.type.let { it as? InAppPromoBanner }?.product?.id) {
                    closeWithResult(InAppPurchased(event.bonus))
                }
            }
            .addTo(onViewDestroyedDisposable)
    }

    private fun onVictoryOfferEvent() {
        // Runs in viewModelScope, so the presentation is cancelled with the view model.
        viewModelScope.launch {
            gandalfManager.presentCampaign(
                event = CampaignEvent.VICTORY_OFFER,
                params = paramsWithLevelNumber(finishedLevelsCount.value).toMutableMap(),
            )
        }
    }

    /**
     * Read fresh from the manager's current status on every access, so it is null whenever no
     * status is present.
     */
    val chestStatus
        get() = garlaLinManager.status.value

    /**
     * Promo banners appear only when no chest was collected and the win is not a tle win.
     */
    val isPromoBannerSupported: Boolean
        get() = chestStatus?.collectedChest == null && tleType == null

    fun onChestAnimationFinished() {
        // Returns without doing anything when no chest was collected.
        val collectedChest = chestStatus?.collectedChest ?: return
        // The chest is marked obtained before chestOpenedEvent fires, so the observers see the
        // updated status.
        garlaLinManager.onCollectedChestObtained()
        chestOpenedEvent.call()
        if (collectedChest.type == ChestType.Wheel) {
            closeWithResult(OpenRobberyWheel)
        } else {
            // The previous level's number is passed on: with 12 finished levels the bonus dialog
            // gets 11.
            val level = levelProgressManager.finishedLevelsCount - 1
            val bonusReward = chestBonusDice.roll(
                config = collectedChest.config,
                uniqueOnly = false,
                gameMode = GameMode.Core,
            )
            dialogManager.showSingleInFragment(
                creator = GarlaLinBonusProvider(
                    chestType = collectedChest.type,
                    levelNumber = level,
                    bonus = bonusReward,
                    refillHost = RefillHost.Game,
                ),
            )
        }
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Runs after the base exit handling, so the step increment counts as handled only once the
        // dialog has finished exiting.
        garlaLinManager.onStepIncrementHandled()
    }

    fun onNextClick() {
        // The local copy lets the delegated property be smart-cast to non-null in the when branch.
        val tleType = tleType
        when {
            tleType != null -> {
                closeWithResult(TleWinState(tleType))
            }
            // When a chest was collected, nothing happens here; the dialog closes from
            // onChestAnimationFinished instead.
            chestStatus?.collectedChest == null -> {
                closeWithResult(OpenNextLevel)
            }
        }
    }

    fun onPromoBannerClicked() {
        // Returns when no banner is shown.
        when (val type = promoBannerData.value?.type ?: return) {
            is InAppPromoBanner -> {
                // Once onboarding allows the main screen, refills are limited to the Main host.
                // The dialog stays open, and the purchase result comes back through
                // observePurchase.
                val params = if (onboardingManager.state.value?.isMainScreenAllowed == true) {
                    RefillParams(supportedHosts = listOf(RefillHost.Main))
                } else {
                    RefillParams.default()
                }
                gandalfManager.handleInAppProductClicked(
                    type = CampaignType.INAPP,
                    product = type.product,
                    refillParams = params,
                )
            }
            is RvPromoBanner -> {
                closeWithResult(BannerWinState(type))
            }
            is TlePromoBanner -> {
                closeWithResult(OpenTleScreen(type.tleType))
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        soundEffectPlayer.play(SoundEffect.Win)
        observePurchase()
        // zip pairs each reward event with a purchaseTracked signal in arrival order, so a reward
        // acts only once a tracking signal has arrived for it.
        Observable
            .zip(
                purchaseManager.inAppRewardEvents,
                gandalfAnalytics.purchaseTracked,
                InAppEventSelector(),
            )
            .subscribeBy(
                onNext = { event ->
                    // a tracked purchase of the banner's product offers the victory campaign again
                    if (event.productId == promoBannerData.value?.type.let { it as? InAppPromoBanner }?.product?.id &&
                        isPromoBannerSupported
                    ) {
                        onVictoryOfferEvent()
                    }
                },
            )
            .addTo(onViewDestroyedDisposable)

        if (isPromoBannerSupported) {
            // combineLatest emits only after both sources have emitted at least once, and then
            // again on every later change of either source.
            Observable
                .combineLatest(
                    gandalfManager.promoBanner,
                    streakProgressUpdateCompleteEvent(),
                    PromoBannerCombiner(),
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { promoBannerData.postValue(it) })
                .addTo(onViewDestroyedDisposable)
            // The victory campaign is requested once per view creation, and only when promos are
            // supported.
            onVictoryOfferEvent()
        }
    }

    /**
     * Keeps the reward event and drops the Unit tracking signal it was paired with.
     */
    private class InAppEventSelector : BiFunction<RewardedInAppEvent, Unit, RewardedInAppEvent> {
        override fun apply(inAppEvent: RewardedInAppEvent, firstTimePurchaseEvent: Unit): RewardedInAppEvent {
            return inAppEvent
        }
    }

    /**
     * Pairs the latest banner with the latest streak flag, which becomes withAnimation.
     */
    private class PromoBannerCombiner : BiFunction<PromoBanner, Boolean, ShowBannerInfo> {
        override fun apply(bannerType: PromoBanner, withAnimation: Boolean): ShowBannerInfo {
            return ShowBannerInfo(type = bannerType, withAnimation = withAnimation)
        }
    }

}
