/*
 * Drives the main menu screen: it binds view-model state (meta progress, star count, badges,
 * profile avatar, TLE banners) to the layout and sends taps and dialog results back to the view
 * model. onViewCreated wires each section in turn, and each one collects a flow tied to the view
 * lifecycle, so updates stop when the view goes away. The screen's enter transition stays held
 * until the badges, background image, bottom buttons and banners each report their first display.
 * onStartedAndShown and onStoppedOrHidden flip the shared isShown flag and start or stop the
 * background helper. The view model hears about start and show only after the menu's enter
 * transition has completed.
 */
package com.jalralix.threetiles.main.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionManager
import analytics.events.NorlaTixSource
import analytics.events.TleCategoryKey
import avatar.Avatar
import avatar.find
import avatar2.setAvatar
import app.badges.BadgeSlotManager
import promo.badge.BadgeParams
import app.game.ProductBonusManager
import com.jalralix.threetiles.box.view.BaseBoxDialog
import com.jalralix.threetiles.databinding.FragmentMainBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog
import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialog
import com.jalralix.threetiles.main.view.tools.BackgroundViewHelper
import com.jalralix.threetiles.main.view.tools.FinishThemeButtonHelper
import com.jalralix.threetiles.main.view.tools.MainUiAnimation
import com.jalralix.threetiles.main.view.tools.onboarding.MenuOnboardingViewHelper
import com.jalralix.threetiles.main.view.view.ChestAnimationController
import com.jalralix.threetiles.main.view.view.EnterTleBannerView
import com.jalralix.threetiles.main.view.view.StarFlyAnimator
import com.jalralix.threetiles.main.vm.MainViewModel
import com.jalralix.threetiles.meta.chest.MetaFinalChestDialog
import com.jalralix.threetiles.meta.core.canBuyAnyLayer
import com.jalralix.threetiles.meta.core.getActualRevision
import com.jalralix.threetiles.meta.download.MetaDownloadDialog
import com.jalralix.threetiles.meta.earnstars.EarnStarsDialog
import com.jalralix.threetiles.profile.ui.edit.view.ProfileDialog
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.gamepass.TleGamePassDialog
import com.jalralix.threetiles.tle.intro.TleIntroDialog
import com.jalralix.threetiles.utils.entertransition.ParentEnterTransitionHelper
import com.jalralix.threetiles.utils.lifecycle.setOnClickListenerIfResumed
import com.jalralix.threetiles.view.refill.RefillView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.dialog.showInFragment
import app.dialog.showSingleInFragment
import flowext.collectInFragmentView
import app.refill.RefillAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import time.week.NorlaTixType
import app.menu.MenuTab
import app.obstacles.ObstacleManager
import app.sound.SoundEffect
import app.sound.doWithSound1
import app.sound.sound
import tile.master.connect.matching.game.R
import app.chest.TleInfo
import tlemap.TleMapCallbacks
import tlemap.TleMapCallbacksProvider
import javax.inject.Inject

/**
 * Each dialog callback provider method returns a new object that passes the dialog's result to the
 * view model, so the dialogs this screen shows reach it through the host interfaces.
 */
class MainFragment : Hilt_MainFragment<MainViewModel>(R.layout.fragment_main), TleIntroDialog.CallbacksProvider,
    NewThemeDialog.ThemeDialogHost,
    BaseBoxDialog.ViewProvider, EarnStarsDialog.CallbacksProvider,
    MetaDownloadDialog.MetaDownloadCallbacksProvider,
    MetaFinalChestDialog.CallbacksProvider, TleMapCallbacksProvider,
    TleGamePassDialog.CallbackProvider,
    NorlaTixIntroDialog.CallbacksProvider {

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var refillStatusHolder: ProductBonusManager

    @Inject
    lateinit var badgesController: BadgeSlotManager

    @Inject
    lateinit var counterStarAnimationBuilder: StarFlyAnimator

    @Inject
    lateinit var obstacleManager: ObstacleManager

    @Inject
    lateinit var onboardingViewHelper: MenuOnboardingViewHelper

    @Inject
    lateinit var finishThemeButtonHelper: FinishThemeButtonHelper

    @Inject
    lateinit var backgroundViewHelper: BackgroundViewHelper

    @Inject
    lateinit var mainUiAnimation: MainUiAnimation

    /**
     * Scoped to this fragment, so the view model outlives view recreation, while everything set up
     * in onViewCreated is rebuilt for each new view.
     */
    override val viewModel: MainViewModel by viewModels()

    override val screenKey: String = "MAIN"

    /**
     * Bound from the fragment's view, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    internal val binding: FragmentMainBinding by viewBinding(FragmentMainBinding::bind)

    /**
     * The screen's enter transition is held until each of these locks is released. Badges,
     * background, the left button and TLE banners each release their own lock once their first
     * data or image is shown.
     */
    override val enterTransitionHelper =
        ParentEnterTransitionHelper(setOf(LOCK_BADGES, LOCK_BACKGROUND, LOCK_LEFT_BUTTON, LOCK_TLE_BANNERS))
    /**
     * Created once per fragment but initialised in each onViewCreated with the current chest view
     * and view lifecycle.
     */
    private val metaChestAnimation = ChestAnimationController()

    /**
     * Lives on the fragment and is shared with the onboarding helper, so it is reset to false by
     * hand when the view is destroyed and whenever an obstacle becomes active.
     */
    private val isCollectionHintOnScreen = MutableStateFlow<Boolean>(false)
    /**
     * True between onStartedAndShown and onStoppedOrHidden, and read by the onboarding helper.
     */
    private val isShown = MutableStateFlow(false)

    override val dim: View
        get() = binding.dim

    /**
     * Pairs with onViewCreated: the view model is told that the view is gone, and the badge
     * controller drops the slot views that attachView gave it there.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onViewDestroyed()
        badgesController.detachView()
    }

    override fun onStart() {
        super.onStart()
        // The view model is called only once the menu fragment's enter transition completes, not
        // at the moment of onStart.
        menuFragment.enterTransitionListenerHelper.doOnCompleteOnce { viewModel.onStartAndReady() }

    }

    override fun onStartedAndShown() {
        super.onStartedAndShown()

        // tryEmit on a MutableStateFlow always succeeds, so the new value is set at once.
        isShown.tryEmit(true)
        // Started on every show and paired with the stop in onStoppedOrHidden.
        backgroundViewHelper.start(viewLifecycleOwner, binding, mainUiAnimation, metaChestAnimation, viewModel)
        // Like onStart, this waits for the menu's enter transition before telling the view model.
        menuFragment.enterTransitionListenerHelper.doOnCompleteOnce { viewModel.onShownAndEnterAnimationFinished() }
    }

    override fun onStoppedOrHidden() {
        super.onStoppedOrHidden()
        backgroundViewHelper.stop(mainUiAnimation)
        isShown.tryEmit(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both animations get their views and lifecycle here, before the setup steps below,
        // because updateMetaChest can call play or stop on the chest animation.
        mainUiAnimation.attach(this, binding, menuFragment.menu)
        metaChestAnimation.init(binding.metaChest, viewLifecycleOwner.lifecycle, viewLifecycleOwner.lifecycleScope)

        // Pairs with onViewDestroyed in onDestroyView.
        viewModel.onViewCreated()

        setupMetaBackground()
        setupBadges()

        // The onboarding helper receives both shared state flows and the background helper, so it
        // can react to visibility, hints and the meta image.
        onboardingViewHelper.onViewCreated(
            viewLifecycleOwner.lifecycle,
            viewModel,
            menuFragment,
            binding,
            backgroundViewHelper,
            isShown,
            isCollectionHintOnScreen
        )

        setupCollectionsHint()
        setupBottomButtons()
        setupStarCounter()
        setupPlayButton()
        setupFinishThemeButton()
        setupProfile()
        setupTleBanners()
    }

    private fun setupMetaBackground() {
        // The callback is set before the helper's onViewCreated, so it is in place once the helper
        // starts showing images. The first shown image releases the background lock.
        backgroundViewHelper.onImageShown = {
            viewModel.onMetaImageShown()
            enterTransitionHelper.releaseLock(LOCK_BACKGROUND)
        }
        backgroundViewHelper.onViewCreated(
            viewLifecycleOwner.lifecycle,
            binding,
            menuFragment.metaImageHolder
        )
    }

    private fun setupBadges() {
        // Badge clicks go through doWithSound1 and then reach the view model with the clicked
        // badge.
        badgesController.onBadgeClickedListener = doWithSound1 { viewModel.handleBadgeClick(it) }
        // Two columns of four slots, left and right, all shown at the big badge size.
        badgesController.attachView(
            listOf(
                listOf(binding.slotLeft1, binding.slotLeft2, binding.slotLeft3, binding.slotLeft4),
                listOf(binding.slotRight1, binding.slotRight2, binding.slotRight3, binding.slotRight4)
            ),
            BadgeParams.Big
        )

        // filterNotNull skips the empty starting state, so the lock is released only when a real
        // badge list arrives. Later lists call releaseLock again.
        viewModel.badges
            .filterNotNull()
            .onEach { badges ->
                badgesController.setBadges(badges)
                enterTransitionHelper.releaseLock(LOCK_BADGES)
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @SuppressLint("SetTextI18n")
    private fun setupBottomButtons() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Used only as a trigger: the lambda returns Unit, because updateBottomButtons reads
            // the current values itself. combine emits only after every source has emitted once,
            // so nothing refreshes until meta state and TLE priority are non-null.
            val refreshSignal = combine(
                viewModel.metaState.filterNotNull(),
                finishThemeButtonHelper.isVisible,
                viewModel.tlePriority.filterNotNull()
            ) { _, _, _ -> }
            // Refreshes again when the background starts or stops animating and when the shown
            // image's revision changes, so the progress label can catch up with the image.
            combine(
                refreshSignal,
                backgroundViewHelper.isAnimating,
                backgroundViewHelper.shownImage.map { it?.revision }
            ) { _, _, _ -> }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { updateBottomButtons() }
        }

        // TLE banners ignore taps while the background animates.
        viewLifecycleOwner.lifecycleScope.launch {
            backgroundViewHelper.isAnimating
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { isAnimating ->
                    binding.tleBanner1.isEnabled = !isAnimating
                    binding.tleBanner2.isEnabled = !isAnimating
                    binding.tleBanner3.isEnabled = !isAnimating
                }
        }

        // Works only while the view is resumed. The click plays a sound, tells onboarding, then
        // opens the meta flow through the view model.
        binding.metaBtn.setOnClickListenerIfResumed(viewLifecycleOwner) {
            sound(SoundEffect.Button)
            onboardingViewHelper.onMetaButtonClick()
            viewModel.onMetaBtnClicked()
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateBottomButtons() {
        // With no meta state yet, nothing changes and the left-button lock stays held.
        val metaState = viewModel.metaState.value ?: return
        val showFinishThemeBtn = finishThemeButtonHelper.isVisible.value
        val showRightBtn = !showFinishThemeBtn
        // Example: when the finish-theme button is visible, the meta, left and right buttons hide
        // and the finish button shows. The star button hides only when the meta is finished.
        val canShowMetaButton = !showFinishThemeBtn && !metaState.isFinished
        val showStarButton = !metaState.isFinished
        if (canShowMetaButton) {
            val shownMetaImage = backgroundViewHelper.shownImage.value
            // Progress is written only when no image is shown or the shown image matches the
            // actual revision, so the counter doesn't run ahead of an older background. Example: 3
            // of 8 layers used gives progress 0.375 and label "3/8".
            if (shownMetaImage == null || (shownMetaImage.revision == metaState.getActualRevision())) {
                with(binding) {
                    metaProgress.progress = metaState.layersAndConfigs.count { it.layer.isUsed }
                        .toFloat() / metaState.layersAndConfigs.size
                    metaProgressLabel.text =
                        "${metaState.layersAndConfigs.count { it.layer.isUsed }}/${metaState.layersAndConfigs.size}"

                    metaChapter.text = getString(
                        R.string.tiles_meta_mainscreen_chapter_button,
                        metaState.themeNumber
                    )
                }

            }
            // The chest is updated only when the meta button can be shown.
            updateMetaChest()
        }
        // Visibilities are written only when at least one differs, so a transition starts only on
        // a real change.
        if (binding.leftBtn.isVisible != canShowMetaButton
            || binding.metaBtn.isVisible != canShowMetaButton
            || binding.finishThemeBtn.isVisible != showFinishThemeBtn
            || binding.rightBtn.isVisible != showRightBtn
            || binding.starButton.isVisible != showStarButton
        ) {
            // Changes animate only after the menu's enter transition, so the first layout appears
            // without animation.
            if (menuFragment.enterTransitionListenerHelper.isTransitionComplete.value) {
                TransitionManager.beginDelayedTransition(binding.root)
            }
            binding.metaBtn.isVisible = canShowMetaButton
            binding.starButton.isVisible = showStarButton
            binding.finishThemeBtn.isVisible = showFinishThemeBtn
            binding.rightBtn.isVisible = showRightBtn
            binding.leftBtn.isVisible = canShowMetaButton
        }
        // Read after the visibility update, so it reflects the new state of the finish button.
        binding.starButton.isEnabled = !binding.finishThemeBtn.isVisible
        // Released on every call that gets past the null check, even when nothing changed.
        enterTransitionHelper.releaseLock(LOCK_LEFT_BUTTON)
    }

    private fun updateMetaChest() {
        val metaState = viewModel.metaState.value ?: return

        // Checked against the star amount currently shown, not a pending one.
        val hasAnyAvailableLayer =
            metaState.canBuyAnyLayer(viewModel.starCounter.value.visibleAmount)

        // The notification updates at once, while the chest animation waits for the transition
        // below.
        binding.metaNotification.isVisible = hasAnyAvailableLayer

        // Uses this fragment's own enter transition helper, not the menu's, so the chest starts or
        // stops only after this screen has entered.
        enterTransitionListenerHelper.doOnCompleteOnce {
            if (hasAnyAvailableLayer) {
                metaChestAnimation.play()
            } else {
                metaChestAnimation.stop()
            }
        }
    }

    private fun setupCollectionsHint() {
        // The flag lives on the fragment and outlives the view, so it is cleared when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                isCollectionHintOnScreen.tryEmit(false)
            }
        })

        // The general obstacle keys plus one extra key for this screen.
        val obstacles = ObstacleManager.GENERAL_OBSTACLES + "PENDING_BONUS_FOR_MAIN_SCREEN"
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view is destroyed, not just while started. It only ever clears the
            // flag and never sets it.
            obstacleManager.observeIsAnyObstacleActiveFlow(supportedKeys = obstacles).collect { hasObstacles ->
                if (hasObstacles) {
                    isCollectionHintOnScreen.value = false
                }
            }
        }
    }

    private fun setupPlayButton() {
        // The onboarding helper hears the tap before the sound and the level start.
        binding.playBtn.setOnClickListenerIfResumed(viewLifecycleOwner) {
            onboardingViewHelper.onPlayButtonClick()
            sound(SoundEffect.Button)
            viewModel.playNextLevel(GameFragment.Source.PlayButton)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each start and stops below STARTED. Play stays disabled while
            // a refill is active.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                refillStatusHolder.observeIsActiveAsFlow().collect { inProgress ->
                    binding.playBtn.isEnabled = !inProgress
                }
            }
        }
    }

    private fun setupFinishThemeButton() {
        // The helper's isVisible flow feeds the refresh in setupBottomButtons.
        finishThemeButtonHelper.init(this, viewModel.themeCompletionFlowState, viewModel.readyToAutoFinishTheme)
        binding.finishThemeBtn.setSoundSingleClickListener {
            // The meta state is read at click time, and a null state makes the click do nothing.
            // The suspend lambda runs in the view's scope, so it is cancelled if the view is
            // destroyed.
            viewModel.metaState.value?.let { metaState ->
                viewLifecycleOwner.lifecycleScope.launch {
                    FinishThemeLambda(metaState, this@MainFragment)()
                }
            }
        }
    }

    private fun setupStarCounter() {
        // Opens the earn-stars dialog in EarnStars mode.
        binding.starButton.setSoundClickListener {
            dialogManager.showInFragment(EarnStarsDialog.Factory(EarnStarsDialog.Mode.EarnStars))
        }
        // The chest check repeats on each star change only while the meta button is visible, the
        // same condition under which updateBottomButtons calls it.
        viewModel.starCounter.collectInFragmentView(this) {
            binding.starCounter.text = it.visibleAmount.toString()
            if (binding.metaBtn.isVisible) {
                updateMetaChest()
            }
        }
    }

    private fun setupProfile() {
        binding.profileBtn.setSoundClickListener {
            // Opened with showSingleInFragment, unlike the other dialogs here, which use
            // showInFragment.
            dialogManager.showSingleInFragment(ProfileDialog.ProfileDialogFactory())
        }
        viewModel.profile
            .filterNotNull()
            .onEach {
                // The avatar is looked up by the profile's id on each emitted profile.
                binding.avatar.setAvatar(Avatar.find(it.avatarId))
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun getRefillTarget(goodType: RefillAction): RefillView.ViewPack? {
        // Play goods (booster refills) go to the finish-theme button when it has replaced the right
        // button. Stars (Empty, as MenuFragment reads it) go to the counter icon. All other types
        // have no target.
        if (goodType is RefillAction.BoosterRefill) {
            if (binding.finishThemeBtn.isVisible) {
                return RefillView.ViewPack(binding.finishThemeBtn, binding.finishThemeBtn)
            }
            // Without the finish button, the play button and the right button are the targets,
            // with the right button also listed separately.
            return RefillView.ViewPack(binding.playBtn, binding.rightBtn, listOf(binding.rightBtn))
        }
        if (goodType == RefillAction.Empty) {
            return RefillView.ViewPack(
                binding.starCounterIcon,
                binding.starCounterIcon,
                listOf(binding.starButton)
            )
        }
        return null
    }

    /**
     * Unlimited goods fly to the collections menu tab's refill view, which may be null. Everything
     * else targets the finish-theme button when it is visible, otherwise the right button.
     */
    override fun getViewForGoodType(goodType: RefillAction): View? {
        if (goodType == RefillAction.Unlimited) {
            return menuFragment.menuItemRefillTarget(MenuTab.Collections.id)?.viewToRefill
        }
        if (binding.finishThemeBtn.isVisible) {
            return binding.finishThemeBtn
        }
        return binding.rightBtn
    }

    /**
     * Approval from the intro opens the TLE with fromIntro set, so the view model can tell it
     * apart from banner or map opens.
     */
    override fun tleIntroDialogCallbacks(): TleIntroDialog.Callback = object : TleIntroDialog.Callback {
        override fun onTleApproved(source: TleCategoryKey, tleType: TleType) {
            viewModel.openTle(
                source,
                tleType,
                fromIntro = true
            )
        }
    }

    override fun newThemeDialogCallbacks(): NewThemeDialog.NewThemeCallbacks =
        object : NewThemeDialog.NewThemeCallbacks {
            // Closing the dialog only notifies the view model, whatever theme is passed.
            override fun onContinueClicked(newTheme: Theme) = viewModel.onNewThemeDialogClosed()
        }

    override fun lackOfStarsDialogCallbacks(): EarnStarsDialog.Callbacks = object : EarnStarsDialog.Callbacks {
        // EarnStars mode maps to the EarnStars source, and every other mode maps to
        // NotEnoughStars.
        override fun onPlayClicked(mode: EarnStarsDialog.Mode) =
            viewModel.playNextLevel(
                if (mode == EarnStarsDialog.Mode.EarnStars) GameFragment.Source.EarnStars
                else GameFragment.Source.NotEnoughStars
            )
    }

    override fun metaDownloadDialogCallbacks(): MetaDownloadDialog.MetaDownloadCallbacks =
        object : MetaDownloadDialog.MetaDownloadCallbacks {
            // Once resources are ready, the same view-model path as a meta button tap runs.
            override fun onResourcesAreReady() = viewModel.onMetaBtnClicked()
        }

    override fun metaFinalChestDialogCallbacks(): MetaFinalChestDialog.DismissCallbacks =
        object : MetaFinalChestDialog.DismissCallbacks {
            override fun onDialogDismissed() =
                viewModel.onMetaFinalChestDialogClosed()
        }

    override fun tleGamePassDialogCallbacks(): TleGamePassDialog.Callbacks = object : TleGamePassDialog.Callbacks {
        // Purchases not made in dialog mode are ignored here.
        override fun onGamePassPurchased(tleType: TleType, isDialogMode: Boolean) {
            if (isDialogMode) {
                viewModel.onGamePassPurchased(tleType)
            }
        }
    }

    override fun norlaTixIntroDialogCallbacks(): NorlaTixIntroDialog.Callback =
        object : NorlaTixIntroDialog.Callback {
            // All three arguments go to the view model unchanged.
            override fun startNorlaTixEvent(norlaTixType: NorlaTixType, source: NorlaTixSource, eventId: String) =
                viewModel.startNorlaTixEvent(norlaTixType, source, eventId)
        }

    // TLE Map
    override fun tleMapDialogCallbacks(): TleMapCallbacks =
        object : TleMapCallbacks {
            // Resuming and tapping a level both open the TLE from the map on the main screen.
            override fun onResumeClicked(tleType: TleType) =
                viewModel.openTle(TleCategoryKey.MainScreen, tleType, fromMap = true)

            override fun onTleLevelClicked(levelId: String, tleType: TleType) =
                viewModel.openTle(TleCategoryKey.MainScreen, tleType, fromMap = true)
        }

    private fun setupTleBanners() {

        // A banner with no tleInfo ignores taps, so hidden or empty banners never reach the view
        // model.
        fun EnterTleBannerView.setupClickListener() {
            setOnClickListenerIfResumed(viewLifecycleOwner) {
                val tleType = tleInfo?.type ?: return@setOnClickListenerIfResumed
                viewModel.handleTleBannerClick(tleType)
            }
        }

        // The first banner keeps its space when empty, the others collapse
        fun EnterTleBannerView.update(info: TleInfo?) {
            if (info == null) {
                // The qualifier is needed because inside this extension `this` is the banner,
                // while the fragment's binding holds the first banner to compare against.
                if (this == this@MainFragment.binding.tleBanner1) {
                    isInvisible = true
                } else {
                    isGone = true
                }
                return
            }
            // Made visible before its info is set, so a banner hidden earlier comes back once data
            // arrives.
            isVisible = true
            tleInfo = info
        }

        binding.tleBanner1.setupClickListener()
        binding.tleBanner2.setupClickListener()
        binding.tleBanner3.setupClickListener()

        viewModel.tleBanners
            .filterNotNull()
            .onEach { banners ->
                enterTransitionHelper.releaseLock(LOCK_TLE_BANNERS)

                // Set layout based on banners count
                val mode = if (banners.size == 3) {
                    // Example: three banners spread to the edges, while one or two are packed
                    // together.
                    ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                } else {
                    ConstraintLayout.LayoutParams.CHAIN_PACKED
                }

                // The chain style belongs to the chain head, tleBanner1. Layout params are
                // reassigned only on change, which triggers a relayout. Non-constraint params are
                // left alone.
                val layoutParams = binding.tleBanner1.layoutParams as? ConstraintLayout.LayoutParams
                if (layoutParams?.horizontalChainStyle != mode) {
                    layoutParams?.horizontalChainStyle = mode
                    binding.tleBanner1.layoutParams = layoutParams
                }

                // getOrNull hides the banners that have no entry, and entries past the third are
                // not shown.
                binding.tleBanner1.update(banners.getOrNull(0))
                binding.tleBanner2.update(banners.getOrNull(1))
                binding.tleBanner3.update(banners.getOrNull(2))
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * Each lock needs a distinct id, because the enter transition helper is built with the set
         * of all four ids.
         */
        private const val LOCK_BADGES = 1
        private const val LOCK_BACKGROUND = 2
        private const val LOCK_LEFT_BUTTON = 3
        private const val LOCK_TLE_BANNERS = 4
    }
}
