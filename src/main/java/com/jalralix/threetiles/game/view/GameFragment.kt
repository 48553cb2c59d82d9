/*
 * Runs the game screen. onViewCreated connects the binding's views to GameViewModel's LiveData,
 * flows and Rx stream of game-state changes, and sends taps and game-view events back to the view
 * model. The injected badge-slot, banner, QTE, infinite-booster-timer and onboarding helpers are
 * started on view creation, and several are stopped again in onDestroyView. Dialogs opened from
 * this screen reach the view model through callback objects that the fragment hands out as their
 * provider interfaces. Several small view state machines are driven from view-model state: the
 * tray-extension button and its badges, the add-cell bubble and blink, and the event tip bubble.
 * They mix instant visibility changes with animations that need finished layout.
 */
package com.jalralix.threetiles.game.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.os.Bundle
import com.jalralix.threetiles.theme.Theme
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.transition.TransitionManager
import app.badges.BadgeSlotManager
import app.banner.BannerController
import app.banner.BannerHolder
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.dialog.DialogType
import com.jalralix.threetiles.game.view.view.BoosterButton
import com.jalralix.threetiles.game.view.infinity.InfiniteBoosterTimer
import com.jalralix.threetiles.game.view.onboarding.GameOnboardingHelper
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.view.refill.RefillView
import app.refill.RefillAction
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersOnExitDialog
import com.jalralix.threetiles.loose.GameLoseDialog
import com.jalralix.threetiles.restart_confirm.RestartConfirmDialog
import com.jalralix.threetiles.pause.GamePauseDialog
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.view.setOnSingleClickListener
import com.jalralix.threetiles.boosters.BoosterType
import app.game.GameBoosterState
import app.game.PromoBannerSource
import app.game.TleBubbleHint
import app.campaign.promo.RvPromoBanner
import com.jalralix.threetiles.inapps.model.ProductBonus
import flowext.collectInFragmentView
import kotlinx.coroutines.flow.Flow
import com.jalralix.threetiles.utils.doOnDestroy
import com.jalralix.threetiles.win.GameWinDialog
import com.jalralix.threetiles.win.GameWinDialogRequest
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.zhuinden.livedatacombinetuplekt.combineTuple
import dagger.hilt.android.AndroidEntryPoint
import deviceutils.isLand
import gamestate.ExtraCellsState
import app.game.model.GameStartChange
import app.game.model.ExtendTrayCompleteEvent
import app.game.model.TrayExtensionChange
import com.jalralix.threetiles.game.view.tray.hideExtensionButton
import com.jalralix.threetiles.utils.animation.cancelWhenEvent
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.game.view.tools.applyGameTheme
import io.reactivex.rxjava3.kotlin.addTo
import lottieutils.onAnimationEnd
import qte.QteController
import seasondialog.showSeasonDialog
import promo.badge.BadgeParams
import tile.master.connect.matching.game.R
import tlemap.TleMapCallbacksProvider
import tledialog.TleDialogHost
import com.jalralix.threetiles.tle.level_prize.TleLevelBonusDialog
import app.sentinel.SentinelBase
import tledialog.TleDialogTrigger
import tledialog.TleLevelPrizeCallbacks
import tlemap.TleMapCallbacks
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import javax.inject.Inject

/**
 * SetTextI18n is suppressed because number values are shown with toString() in tvPoints and
 * trayBadgeCounter.
 */
@SuppressLint("SetTextI18n")
@AndroidEntryPoint
class GameFragment : Hilt_GameFragment(R.layout.fragment_game),
    GamePauseDialog.PauseCallbacksProvider,
    GameWinDialog.WinDialogCallbacksProvider,
    GameLoseDialog.LooseDialogHost,
    RestartConfirmDialog.CallbacksProvider,
    ExitConfirmDialog.ExitConfirmCallbacksProvider,
    FreeBoostersOnExitDialog.CallbacksProvider,
    GarlaLinBoxDialog.CallbackProvider,
    RobberyWheelDialog.CallbackProvider,
    TleMapCallbacksProvider,
        TleDialogHost,
        TleLevelBonusDialog.CallbacksProvider,
        BannerHolder
{

    // The view model is scoped to this fragment through viewModels(), so it survives configuration
    // changes and is cleared only when the fragment itself is removed.
    override val viewModel by viewModels<GameViewModel>()

    override val screenKey: String = "GAME"

    // The binding exists only while the fragment's view exists. Every listener, collector and
    // animator below touches it, so each one is tied to the view lifecycle or cancelled in
    // onDestroyView.
    private val binding: FragmentGameBinding by viewBinding(FragmentGameBinding::bind)

    // Holds the three offer slot views from attachView in setupBadges until detachView in
    // onDestroyView. It also supplies the slot that the event tip points at.
    @Inject
    lateinit var badgesController: BadgeSlotManager

    // Told about this fragment's view in setupBanner, and told again when the view lifecycle is
    // destroyed.
    @Inject
    lateinit var bannerManager: BannerController

    // Asked which dialogs are on screen before the pause dialog opens, and passed to
    // showSeasonDialog for event seasons.
    @Inject
    lateinit var dialogManager: DialogManager

    // Bound to the binding in setupQte and destroyed in onDestroyView, so it lives exactly as long
    // as the view.
    @Inject
    lateinit var qteViewManager: QteController

    // Initialised with the view lifecycle before setupBoosterCounters registers the booster
    // buttons as its listeners.
    @Inject
    lateinit var infiniteBoosterTimer: InfiniteBoosterTimer

    // Receives every game event and game-state change right after the view model does, together
    // with the lifecycle and binding of the current view.
    @Inject
    lateinit var onboardingHelper: GameOnboardingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Undoes the view-scoped work started in onViewCreated. The binding-driven pieces (tip
    // animator, badges, QTE) must not keep references to views that are being torn down.
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a running tip show or hide animation so that its listeners do not keep changing
        // views of a destroyed layout.
        tleTipAnimator?.cancelWithoutNotification()
        viewModel.onViewDestroyed()
        // Pairs with attachView in setupBadges. The next onViewCreated attaches the new slot
        // views.
        badgesController.detachView()
        qteViewManager.destroy()
    }

    // Every observer here uses viewLifecycleOwner, the view-scoped collector or the view-scoped
    // disposable, so it stops when the view goes and is registered again if the view is recreated.
    // The timer is initialised before setupBoosterCounters because the booster collectors add
    // listeners to it. All wiring is finished before viewModel.onViewCreated() is called.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPause()
        setupBadges()
        setupBanner()
        setupAddCellBubble()
        setupTrayExtensionCounter()
        setupQte()
        // The timer must be ready before setupBoosterCounters, because the booster collectors call
        // addListener and removeListener on it.
        infiniteBoosterTimer.init(viewLifecycleOwner.lifecycle)
        setupBoosterCounters()
        setupTleTip()
        setupWinDialog()

        observeTheme()
        listenForPointsChanges()

        // The rain view receives the view lifecycle's events, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(binding.themeRainView)

        // Subscribed before viewModel.onViewCreated(), so the game view, jokers view and tray
        // controls are already listening when the view model is told the view exists.
        observeGameStateChange()

        // The onboarding helper gets the view lifecycle, the binding, the view model and the base
        // class's transition-complete state, so it can wait for the enter transition before
        // acting.
        onboardingHelper.onViewCreated(viewLifecycleOwner.lifecycle, binding, null, viewModel,
            enterTransitionListenerHelper.isTransitionComplete)

        viewModel.onViewCreated()

        // Each game event goes to the view model first and then to the onboarding helper, in that
        // order.
        binding.gameView.gameEventsListener = { viewModel.gameEvent(it); onboardingHelper.gameEvent(it) }
        // The game view draws its effects into a separate overlay view instead of into itself.
        binding.gameView.effectsView = binding.gameFieldEffectsView
        // For each booster, the jokers view looks up its button through boosterButton and uses
        // that same view as both parts of the ViewPack. A booster with no button yields null.
        binding.jokersAppearanceView.setup(binding.gameView, binding.streakDimView, binding.clicksBlocker) { booster ->
            boosterButton(booster)?.let { RefillView.ViewPack(it, it) }
        }
        binding.extendTrayBtn.setOnSingleClickListener { viewModel.onExtendTrayClicked(true, false) }
        binding.exitBtn.setOnSingleClickListener { viewModel.onExitFromTleClicked() }
        // Each main booster button passes its own click argument to the view model unchanged,
        // together with its booster type.
        binding.undoBtn.onButtonClickListener = { viewModel.onMainBoosterClicked(BoosterType.UNDO, it) }
        binding.hintBtn.onButtonClickListener = { viewModel.onMainBoosterClicked(BoosterType.HINT, it) }
        binding.shuffleBtn.onButtonClickListener = { viewModel.onMainBoosterClicked(BoosterType.SHUFFLE, it) }

        // A positive delay starts the add-cell blink with that delay. A zero or negative value
        // stops it, so a delay of 0 turns the blink off.
        viewModel.addCellBlinkDelay.observe(viewLifecycleOwner) {
            if (it > 0) binding.blink.start(it)
            else binding.blink.stop()
        }
        // A reward paid on this screen flies to its booster's button, then its refill is completed. The extra cell's
        // reward comes as an extend-tray request instead (the tray extension itself shows through TrayExtensionChange).
        viewModel.refillRequest.observe(viewLifecycleOwner) { bonuses ->
            if (bonuses.isNotEmpty()) binding.refillView.start(bonuses.map { it.bonus }, viewModel.theme.value, null,
                onRefillFinished = { viewModel.refillCompleted(bonuses) }) { action ->
                (action as? RefillAction.BoosterRefill)?.let { boosterButton(it.type) }?.let { RefillView.ViewPack(it, it) }
            }
        }
        // Only extend-tray requests that carry bonuses complete a refill. A request whose
        // allBonuses is null does nothing here.
        viewModel.extendTrayRequest.observe(viewLifecycleOwner) { request -> request.allBonuses?.let(viewModel::refillCompleted) }
        // Applies the theme that is already known without waiting for the collector started in
        // observeTheme. A null theme is skipped here and left to that collector, and a non-null
        // one may then be applied twice with the same arguments.
        viewModel.theme.value?.let {
            applyGameTheme(it, viewModel.tleStatus.value, binding)
        }
    }

    // The base class handles the insets first. Then the decor view gets them so its drawing can
    // avoid the system bars.
    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        super.onWindowInsetsChanged(insets)
        binding.themeDecorView.setWindowInsets(insets)
    }

    // The banner controller places its banner into this container, for as long as setupBanner has
    // it attached.
    override val bannerContainer: FrameLayout
        get() = binding.bannerContainer

    // A tap on the dimmed tip background is reported as a general click, not as a tap on the tip
    // itself.
    private fun setupTleTip() {
        viewModel.isTleTipVisible.observe(viewLifecycleOwner) { shouldShow ->
            setupTleTipVisibility(shouldShow)
        }
        binding.tleTipBg.setOnSingleClickListener { viewModel.onAnyClick() }
    }

    // Holds the one running show or hide animation of the tip. Each new show or hide cancels it
    // first. Cancelling an AnimatorSet also calls its onAnimationEnd, so an interrupted hide still
    // sets the tip views to GONE before the new show's start listener makes them visible again.
    private var tleTipAnimator: Animator? = null
    // Shows or hides the event tip bubble under the badge slot that holds the event. Requests are
    // ignored on event levels, when the visibility would not change, when there is no event slot,
    // or when the current hint is not a TleBubbleHint. The container stays VISIBLE until a hide
    // animation ends, so while a hide plays, a request to show counts as already shown.
    private fun setupTleTipVisibility(shouldShow: Boolean) {
        // No tip is shown or hidden while the current level reports isTle().
        if (viewModel.level.value?.isTle() == true) return

        val alreadyShown = binding.tleTipContainer.visibility == View.VISIBLE
        // Example: the container is VISIBLE and shouldShow is true, so the function returns here
        // and does not restart the animation.
        if (alreadyShown == shouldShow) return

        // Without slot info there is nothing to point the tail at, so the tip stays as it is.
        val badges = badgesController.getTleSlotInfo() ?: return
        val tleType = (viewModel.tipInfo.value as? TleBubbleHint)?.tleType ?: return

        // Only Halloween and Xmas have a message. Any other type gives null, and a TextView shows
        // null as empty text.
        fun tleTipMessageFor(type: TleType): String? = when (type) {
            TleType.Halloween -> getString(R.string.event_announcement_popup_3tiles_tle)
            TleType.Xmas -> getString(R.string.gp_xmas_tle_announcement_popup)
            else -> null
        }

        // Only Xmas has a picture. For other types, 0 is passed to setImageResource, which leaves
        // the image empty.
        fun tleTipImageFor(type: TleType): Int? = when (type) {
            TleType.Xmas -> R.drawable.tle_xmas_tip_picture
            else -> null
        }

        fun tleTipButtonTextFor(type: TleType): String? = when (type) {
            TleType.Xmas -> getString(R.string.gp_xmas_tle_announcement_popup_button)
            else -> null
        }

        // Screen bounds are only valid once the slot has been laid out and no new layout is
        // pending. Otherwise the same steps run after the slot's next layout pass.
        if (badges.slotView.isLaidOut && !badges.slotView.isLayoutRequested) {
            val bounds = badges.slotView.getBoundsOnScreen()
            // The tail's bias is the slot's centre as a fraction of the root width. For example, a
            // centre at 270 px in a 1080 px root gives a bias of 0.25.
            val centerHBias = bounds.centerX().toFloat() / binding.rootView.width
            // The tip box leans towards the side of the badge's slot
            val tipHBias = when (badges.slotIndex) {
                0 -> 0.25f
                1 -> 0.5f
                else -> 0.75f
            }
            // The tail is moved first, because in landscape the container is then constrained to
            // the tail's edges.
            binding.tleTipTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = centerHBias
            }

            // The set is cloned from the live root, so every other constraint stays as the layout
            // has it and only the container's horizontal constraints change. ConstraintSet.clone
            // requires every child of the root to have an id.
            val set = ConstraintSet()
            set.clone(binding.rootView)
            // In landscape, the box is anchored to the tail's edges and leans by slot index (0.25,
            // 0.5 or 0.75). In portrait, it is centred across the whole parent.
            if(requireContext().isLand()) {
                set.connect(R.id.tleTipContainer, ConstraintSet.START, R.id.tleTipTail, ConstraintSet.START)
                set.connect(R.id.tleTipContainer, ConstraintSet.END, R.id.tleTipTail, ConstraintSet.END)
                set.setHorizontalBias(R.id.tleTipContainer, tipHBias)
            } else {
                set.connect(R.id.tleTipContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(R.id.tleTipContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.setHorizontalBias(R.id.tleTipContainer, 0.5f)
            }
            set.applyTo(binding.rootView)

            binding.tleTipMessage.text = tleTipMessageFor(tleType)
            binding.tleTipImage.setImageResource(tleTipImageFor(tleType) ?: 0)
            binding.tleTipBtn.text = tleTipButtonTextFor(tleType)
            binding.tleTipBtn.setOnSingleClickListener { viewModel.onTleTipButtonClicked(tleType) }
            // Taps on the button and on the box body both lead to the same view-model call for
            // this event type.
            binding.tleTipContainer.setOnSingleClickListener { viewModel.onTleTipButtonClicked(tleType) }

            if (shouldShow) showTleTip(animated = true) else hideTleTip(animated = true)

        } else {
            // A one-shot listener: it removes itself on the first layout change and then does the
            // same placement with measured bounds. It uses the shouldShow and tleType of this
            // call, even if newer requests arrive before that layout.
            badges.slotView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    // Same placement as the laid-out branch above, now with the slot's settled
                    // bounds.
                    val bounds = badges.slotView.getBoundsOnScreen()
                    val centerHBias = bounds.centerX().toFloat() / binding.rootView.width
                    val tipHBias = when(badges.slotIndex) {
                        0 -> 0.25f
                        1 -> 0.5f
                        else -> 0.75f
                    }
                    binding.tleTipTail.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        horizontalBias = centerHBias
                    }

                    val set = ConstraintSet()
                    set.clone(binding.rootView)
                    if(requireContext().isLand()) {
                        set.connect(R.id.tleTipContainer, ConstraintSet.START, R.id.tleTipTail, ConstraintSet.START)
                        set.connect(R.id.tleTipContainer, ConstraintSet.END, R.id.tleTipTail, ConstraintSet.END)
                        set.setHorizontalBias(R.id.tleTipContainer, tipHBias)
                    } else {
                        set.connect(R.id.tleTipContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(R.id.tleTipContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        set.setHorizontalBias(R.id.tleTipContainer, 0.5f)
                    }
                    set.applyTo(binding.rootView)

                    binding.tleTipMessage.text = tleTipMessageFor(tleType)
                    binding.tleTipImage.setImageResource(tleTipImageFor(tleType) ?: 0)
                    binding.tleTipBtn.text = tleTipButtonTextFor(tleType)
                    binding.tleTipBtn.setOnSingleClickListener { viewModel.onTleTipButtonClicked(tleType) }
                    binding.tleTipContainer.setOnSingleClickListener { viewModel.onTleTipButtonClicked(tleType) }

                    if (shouldShow) showTleTip(animated = true) else hideTleTip(animated = true)
                }
            })
        }
    }

    // The non-animated path only makes the three tip views visible. The animated path fades the
    // background in over 300 ms while the box and tail scale up from 0 over 400 ms with
    // deceleration. The three views become visible only when the set starts, so they never appear
    // at full size before scaling.
    private fun showTleTip(animated: Boolean) {
        if (!animated) {
            binding.tleTipBg.visibility = View.VISIBLE
            binding.tleTipContainer.visibility = View.VISIBLE
            binding.tleTipTail.visibility = View.VISIBLE

        } else {
            // Cancelling the previous set runs its end listener first. If that was a hide, it sets
            // the views to GONE, and this set's start listener makes them visible again.
            tleTipAnimator?.cancel()

            val bgAnimator = binding.tleTipBg.alphaAnimator(0f, 1f).also {
                it.duration = 300L
            }
            val containerAnimator = binding.tleTipContainer.scaleAnimator(0f, 1f).also {
                it.duration = 400L
                it.interpolator = DecelerateInterpolator(1.5f)
            }
            val tailAnimator = binding.tleTipTail.scaleAnimator(0f, 1f).also {
                it.duration = 400L
                it.interpolator = DecelerateInterpolator(1.5f)
            }
            // The start listener sets the pivots. The tail grows from its bottom centre, and the
            // box grows from its top edge at the point above the tail's centre, so the bubble
            // seems to come out of the tail.
            tleTipAnimator = AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.tleTipBg.visibility = View.VISIBLE
                        binding.tleTipContainer.visibility = View.VISIBLE
                        binding.tleTipTail.visibility = View.VISIBLE

                        val tail = binding.tleTipTail
                        // Pivots need real sizes and positions. The views may only just have
                        // turned visible from GONE, so layout can still be pending. In that case
                        // the pivots are set on the next layout change.
                        if (tail.isLaidOut && !tail.isLayoutRequested) {
                            binding.tleTipTail.pivotX = tail.width / 2f
                            binding.tleTipTail.pivotY = tail.height.toFloat()
                            if (binding.tleTipContainer.isLaidOut && !binding.tleTipContainer.isLayoutRequested) {
                                // Box pivot x is the tail's centre in the box's own coordinates.
                                // Example: tail x 500, width 40, box x 300 gives 500 + 20 - 300 =
                                // 220.
                                binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                binding.tleTipContainer.pivotY = 0f
                            } else {
                                // One-shot: the listener removes itself and sets the box pivot
                                // once the box has been laid out.
                                binding.tleTipContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        v?.removeOnLayoutChangeListener(this)
                                        binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                        binding.tleTipContainer.pivotY = 0f
                                    }
                                })
                            }
                        } else {
                            // When the tail is not laid out yet, its pivot is set on its first
                            // layout change. Then the box pivot is set at once or after the box's
                            // own layout.
                            binding.tleTipTail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    v?.removeOnLayoutChangeListener(this)
                                    binding.tleTipTail.pivotX = tail.width / 2f
                                    binding.tleTipTail.pivotY = tail.height.toFloat()
                                    if (binding.tleTipContainer.isLaidOut && !binding.tleTipContainer.isLayoutRequested) {
                                        binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                        binding.tleTipContainer.pivotY = 0f
                                    } else {
                                        binding.tleTipContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                            override fun onLayoutChange(
                                                v: View?,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int
                                            ) {
                                                v?.removeOnLayoutChangeListener(this)
                                                binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                                binding.tleTipContainer.pivotY = 0f
                                            }
                                        })
                                    }
                                }
                            })
                        }
                    }
                    // After showing, the views stay visible at full scale and alpha until a hide
                    // or a non-animated change.
                    override fun onAnimationEnd(animation: Animator) {
                    }
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                playTogether(
                    bgAnimator,
                    containerAnimator,
                    tailAnimator
                )
                start()
            }
        }
    }

    // The reverse of showTleTip. The background fades out over 300 ms, the box and tail shrink to
    // 0 over 400 ms, and all three become GONE only at the end. Because AnimatorSet.cancel also
    // calls onAnimationEnd, an interrupted hide still leaves them GONE.
    private fun hideTleTip(animated: Boolean) {
        if (!animated) {
            binding.tleTipBg.visibility = View.GONE
            binding.tleTipContainer.visibility = View.GONE
            binding.tleTipTail.visibility = View.GONE

        } else {
            tleTipAnimator?.cancel()

            val bgAnimator = binding.tleTipBg.alphaAnimator(1f, 0f).also {
                it.duration = 300L
            }
            val containerAnimator = binding.tleTipContainer.scaleAnimator(1f, 0f).also {
                it.duration = 400L
                it.interpolator = DecelerateInterpolator(1.5f)
            }
            val tailAnimator = binding.tleTipTail.scaleAnimator(1f, 0f).also {
                it.duration = 400L
                it.interpolator = DecelerateInterpolator(1.5f)
            }
            tleTipAnimator = AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    // Visibility is left unchanged at the start. Only the pivots are recomputed,
                    // so the bubble shrinks back into the same points it grew from.
                    override fun onAnimationStart(animation: Animator) {
                        val tail = binding.tleTipTail
                        if (tail.isLaidOut && !tail.isLayoutRequested) {
                            binding.tleTipTail.pivotX = tail.width / 2f
                            binding.tleTipTail.pivotY = tail.height.toFloat()
                            if (binding.tleTipContainer.isLaidOut && !binding.tleTipContainer.isLayoutRequested) {
                                binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                binding.tleTipContainer.pivotY = 0f
                            } else {
                                binding.tleTipContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        v?.removeOnLayoutChangeListener(this)
                                        binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                        binding.tleTipContainer.pivotY = 0f
                                    }
                                })
                            }
                        } else {
                            binding.tleTipTail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    v?.removeOnLayoutChangeListener(this)
                                    binding.tleTipTail.pivotX = tail.width / 2f
                                    binding.tleTipTail.pivotY = tail.height.toFloat()
                                    if (binding.tleTipContainer.isLaidOut && !binding.tleTipContainer.isLayoutRequested) {
                                        binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                        binding.tleTipContainer.pivotY = 0f
                                    } else {
                                        binding.tleTipContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                            override fun onLayoutChange(
                                                v: View?,
                                                left: Int,
                                                top: Int,
                                                right: Int,
                                                bottom: Int,
                                                oldLeft: Int,
                                                oldTop: Int,
                                                oldRight: Int,
                                                oldBottom: Int
                                            ) {
                                                v?.removeOnLayoutChangeListener(this)
                                                binding.tleTipContainer.pivotX = binding.tleTipTail.x + binding.tleTipTail.width / 2f - binding.tleTipContainer.x
                                                binding.tleTipContainer.pivotY = 0f
                                            }
                                        })
                                    }
                                }
                            })
                        }
                    }
                    // This also runs when the set is cancelled, including when showTleTip cancels
                    // it before starting a show.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.tleTipBg.visibility = View.GONE
                        binding.tleTipContainer.visibility = View.GONE
                        binding.tleTipTail.visibility = View.GONE
                    }
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                playTogether(
                    bgAnimator,
                    containerAnimator,
                    tailAnimator
                )
                start()
            }
        }
    }

    // The controller is bound to the binding before any status arrives. Each status is applied
    // with the theme current at that moment, so a theme change alone does not re-apply it.
    private fun setupQte() {
        qteViewManager.setup(binding)


        viewModel.qteStatus.observe(viewLifecycleOwner) {
            qteViewManager.applyStatus(it, viewModel.theme.value)
        }

        binding.qte.setOnSingleClickListener { viewModel.qteClicked() }
    }

    private fun setupPause() {
        // Pause requests from the view model are dropped while a lose, win or map dialog is a
        // child of this fragment. They are also dropped while the activity shows the playable
        // in-app dialog, or while the dialog manager has IxreRio or the event level prize on
        // screen.
        viewModel.showPauseDialog.collectInFragmentView(this) {
            if (
                childFragmentManager.findFragmentByTag("GameLooseDialog") != null ||
                childFragmentManager.findFragmentByTag("GameWinDialog") != null ||
                childFragmentManager.findFragmentByTag("HalloweenMapDialog") != null
            ) return@collectInFragmentView

            // This dialog is looked up in the activity's fragment manager, not in the child one.
            // If lifecycleActivity is null, the lookup gives null and does not block the pause.
            val simplePlayableDialog = lifecycleActivity?.supportFragmentManager?.findFragmentByTag("SimplePlayableInAppDialog")
            if (
                simplePlayableDialog == null &&
                !dialogManager.isDialogOnScreen(DialogType.IxreRio) &&
                !dialogManager.isDialogOnScreen(DialogType.TleLevelPrize)
            ) openPause()
        }
        // The pause button skips all the checks above and always calls openPause.
        binding.btnPause.setOnSingleClickListener { openPause() }
    }

    // In an event season, pause opens the season dialog with the Pause trigger. Otherwise it opens
    // the ordinary pause dialog as a child fragment. Restart-confirm and exit-confirm also come
    // back here through their back actions.
    private fun openPause() {
        val season = viewModel.level.value?.season
        if (season?.isTle() == true) {
            // level is read again for the id. If it has become null, the season dialog gets a null
            // level id.
            val level = viewModel.level.value
            showSeasonDialog(
                dialogManager,
                season,
                TleDialogTrigger.Pause,
                level?.id
            )
        } else {
            GamePauseDialog().show(childFragmentManager, GamePauseDialog.TAG)
        }
    }

    private fun setupBadges() {
        // Badge clicks are throttled so that a quick double tap does not fire the action twice:
        // the slot manager sets a throttled click listener on each badge view.
        badgesController.onBadgeClickedListener = { viewModel.handleBadgeClick(it) }
        // One row of three offer slots, at the small badge size.
        badgesController.attachView(
            listOf(listOf(binding.offerSlot1, binding.offerSlot2, binding.offerSlot3)),
            BadgeParams.Small
        )

        // Each emission is wrapped in a one-row list to match the single row of slots given to
        // attachView.
        viewModel.badges.collectInFragmentView(this) { offers ->
            badgesController.setBadges(listOf(offers))
        }
    }

    private fun setupBanner() {
        // The controller gets this fragment as its BannerHolder, so it uses bannerContainer from
        // the current binding.
        bannerManager.onViewCreated(this)
        viewModel.onBannerSetup()
        // Runs when the view lifecycle is destroyed, so the banner is released together with the
        // view it was placed in.
        viewLifecycleOwner.lifecycle.doOnDestroy {
            bannerManager.onViewDestroyed(this)
        }
    }

    private fun setupAddCellBubble() {
        viewModel.isAddCellBubbleVisible.observe(viewLifecycleOwner) { isVisible ->
            (binding.addCellBubble.parent as? ViewGroup)?.let {
                // The visibility change is animated by a transition on the bubble's parent. If the
                // parent is not a ViewGroup, the bubble appears or disappears at once.
                TransitionManager.beginDelayedTransition(it)
            }
            binding.addCellBubble.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    // The season is read when each win event arrives. In an event season, the season dialog opens
    // with the Victory trigger and the event's level id. Otherwise the win dialog is built from
    // the level id and result and shown as a child fragment.
    private fun setupWinDialog() {
        viewModel.winDialogEvent.observe(viewLifecycleOwner) { e ->
            val levelId = e.levelId

            val season = viewModel.level.value?.season
            if (season?.isTle() == true) {
                showSeasonDialog(dialogManager, season, TleDialogTrigger.Victory, levelId)
            } else {
                GameWinDialogRequest(levelId, e.result).getInstance().show(childFragmentManager, GameWinDialog.TAG)
            }
        }
    }

    // Each source updates the badges with its new value and takes the other value from the view
    // model's latest state. The result is the same whichever source changes first.
    private fun setupTrayExtensionCounter() {
        viewModel.extraCellsState.observe(viewLifecycleOwner) {
            updateTrayBadges(extraCellsAmount = it)
        }

        viewModel.hasAdCampaignForTrayExtension.observe(viewLifecycleOwner) {
            updateTrayBadges(hasAdCampaign = it)
        }
    }

    private fun setupBoosterCounters() {
        fun observeBooster(
            view: BoosterButton,
            booster: Flow<GameBoosterState?>
        ) {
            // Nothing is drawn until a booster state exists; the button draws its own ad badge.
            booster.collectInFragmentView(this) { state ->
                state ?: return@collectInFragmentView
                // isInfinite is read after setupBooster has taken the new state. A booster that
                // stops being infinite is removed from the timer, so its label no longer ticks.
                view.setupBooster(state)
                // An infinite booster's label counts down with the timer's ticks.
                if (view.isInfinite) infiniteBoosterTimer.addListener(state.state.infiniteUntil, view)
                else infiniteBoosterTimer.removeListener(view)
            }
        }

        // Each button collects its own flow, so the three counters update independently.
        observeBooster(binding.undoBtn, viewModel.undoBooster)
        observeBooster(binding.hintBtn, viewModel.hintBooster)
        observeBooster(binding.shuffleBtn, viewModel.shuffleBooster)
    }

    // Every game-state change goes to the game view, the jokers view and the onboarding helper, in
    // that order. Only a start change or a tray-extension change then updates the tray controls:
    // without animation on start, and with animation on an extension.
    private fun observeGameStateChange() {
        val subscription = viewModel.gameStateChange.subscribe { gameState ->
            binding.gameView.onGameStateChanged(gameState)
            binding.jokersAppearanceView.applyChange(gameState)
            onboardingHelper.gameChange(gameState)

            // Read anew from the view model for each change, so the badge state matches the moment
            // of the change.
            val extraCells = viewModel.getExtraCellsAmount() > 0
            when (gameState) {
                is GameStartChange -> updateTrayExtensionVisibility(
                    gameState.isTrayExtended,
                    extraCells,
                    false
                )
                is TrayExtensionChange -> updateTrayExtensionVisibility(
                    gameState.isTrayExtended,
                    extraCells,
                    true
                )
            }
        }
        // The subscription is added to the base class's view-scoped disposable instead of being
        // left running.
        subscription.addTo(onDestroyViewDisposable)
    }

    // Null themes are skipped. Each theme is applied with the tleStatus value current at that
    // moment, so a tleStatus change alone does not re-apply the theme here.
    private fun observeTheme() {
        viewModel.theme.collectInFragmentView(this) { theme ->
            theme ?: return@collectInFragmentView
            applyGameTheme(theme, viewModel.tleStatus.value, binding)
        }
    }

    // region Dialogs callbacks
    override fun looseDialogCallbacks(): GameLoseDialog.Callbacks = object : GameLoseDialog.Callbacks {
        // The revive cost shown by the dialog is passed on unchanged.
        override fun onReviveClicked(cost: Int) {
            viewModel.onReviveButtonClicked(cost)
        }

        override fun onRestartClicked() {
            viewModel.onLostRestartClicked()
        }

        // Closing the lose dialog without reviving or restarting leaves the level.
        override fun onClosed() {
            viewModel.exitAfterLoose()
        }

        // The LOSE_DIALOG_BUTTON source lets the view model tell this banner apart from the same
        // banner in the win and pause dialogs.
        override fun onRvPromoBannerClicked(showBannerInfo: RvPromoBanner) {
            viewModel.onRvPromoBannerClicked(showBannerInfo, PromoBannerSource.LOSE_DIALOG_BUTTON)
        }

        override fun onTleBannerClicked(tleType: TleType) {
            viewModel.openTle(null, tleType)
        }

        override fun onInAppBannerPurchased(bonus: ProductBonus) {
            viewModel.onPromoInAppBannerPurchased(bonus, PromoBannerSource.LOSE_DIALOG_BUTTON)
        }
    }

    override fun winDialogCallbacks(): GameWinDialog.WinDialogCallbacks = object : GameWinDialog.WinDialogCallbacks {
        override fun onNextClicked() {
            // The robbery wheel's close callback below makes the same call, so both paths continue
            // to the next core level.
            viewModel.onNextCoreLevelClicked()
        }
        override fun onTleStyledNextClicked(tleType: TleType) {
            viewModel.onTleStyledWinDialogClicked(tleType)
        }
        override fun openRobberyWheel() {
            viewModel.openRobberyWheel()
        }
        override fun onRvPromoBannerClicked(banner: RvPromoBanner) {
            viewModel.onRvPromoBannerClicked(banner, PromoBannerSource.NEXT_LEVEL_BUTTON)
        }
        override fun onInAppBannerPurchased(product: ProductBonus) {
            viewModel.onPromoInAppBannerPurchased(product, PromoBannerSource.NEXT_LEVEL_BUTTON)
        }
        override fun onTleBannerClicked(banner: TleType) {
            // The win dialog opens the event without a pause, and the pause dialog with one.
            viewModel.openTle(null, banner, pauseAfterStart = false)
        }
    }

    override fun pauseDialogCallbacks(): GamePauseDialog.PauseDialogCallbacks = object : GamePauseDialog.PauseDialogCallbacks {
        override fun onContinueClicked() {
            viewModel.onResumeClicked()
        }

        // Pause offers two restart paths: one opens a confirmation first, and the other restarts
        // through the view model directly.
        override fun openRestartConfirm() {
            viewModel.openRestartConfirm()
        }

        override fun onRestartClicked() {
            viewModel.onPauseRestartClicked()
        }

        override fun onExitClicked() {
            viewModel.onPauseExitClicked()
        }

        override fun onTleBannerClicked(tleType: TleType) {
            // The pause dialog opens the event with pauseAfterStart set to true.
            viewModel.openTle(null, tleType, pauseAfterStart = true)
        }

        override fun onRvPromoBannerClicked(banner: RvPromoBanner) {
            viewModel.onRvPromoBannerClicked(banner, PromoBannerSource.PAUSE_DIALOG_BUTTON)
        }
    }

    // Confirming restarts the level. Going back reopens pause through openPause, so in an event
    // season it leads to the season dialog rather than the pause dialog.
    override fun restartConfirmDialogCallbacks() = object : RestartConfirmDialog.RestartConfirmCallbacks {
        override fun onRestartClicked() = viewModel.onRestartConfirmed()
        override fun onOpenPauseClicked() = openPause()
    }

    override fun exitConfirmDialogCallbacks() = object : ExitConfirmDialog.ExitConfirmCallbacks {
        // Leaving from the exit confirmation is handled like an exit from pause.
        override fun onGoToMenuClicked() = viewModel.exitFromPause()
        override fun onOpenPauseClicked() = openPause()
    }

    override fun freeBoostersOnExitDialogCallbacks() = object : FreeBoostersOnExitDialog.Callback {
        override fun onFreeBoosterDialogClosed() = viewModel.onFreeBoosterDialogClosed()
    }

    override fun garlaLinBoxCallbacks() = object : GarlaLinBoxDialog.Callback {
        // Both opening and closing of this dialog are reported, so the view model can track while
        // it is on screen.
        override fun onDialogOpened() = viewModel.onGarlaLinBoxOpened()
        override fun onDialogClosed() = viewModel.onGarlaLinBoxClosed()
    }

    override fun robberyDialogCallbacks() = object : RobberyWheelDialog.Callback {
        // Closing the wheel moves on to the next core level, the same as the win dialog's next
        // button.
        override fun onDialogClosed() = viewModel.onNextCoreLevelClicked()
    }

    // Back presses go straight to the view model, and its answer is returned as is.
    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    override fun tleLevelBonusCallbacks(): TleLevelBonusDialog.BonusCallback = object : TleLevelBonusDialog.BonusCallback {
        override fun onBonusCollected(bonus: SentinelBase) {
            // Collecting the level bonus is reported as the prize dialog being closed, with the
            // collected bonus.
            viewModel.onTleLevelPrizedClosed(bonus)
        }
    }

    override fun tleLevelPrizeCallbacks(): TleLevelPrizeCallbacks = object : TleLevelPrizeCallbacks {
        override fun onNextTleLevelClicked(tleType: TleType) {
            viewModel.onNextTleLevelClicked(tleType)
        }
    }

    // Closing, getting the bonus and resuming ignore the event type they receive. Only a level tap
    // passes it on, together with the level id.
    override fun tleMapDialogCallbacks(): TleMapCallbacks = object : TleMapCallbacks {
        override fun onCloseTleClicked(tleType: TleType) {
            viewModel.onExitFromTleClicked()
        }

        override fun onGetTleBonusClicked(tleType: TleType) {
            viewModel.onGetTleBonusClicked()
        }

        // Resuming from the map is the same call as Continue in the pause dialog.
        override fun onResumeClicked(tleType: TleType) {
            viewModel.onResumeClicked()
        }

        override fun onTleLevelClicked(levelId: String, tleType: TleType) {
            viewModel.onTleLevelClicked(levelId, tleType)
        }
    }
    // endregion

    // region Logic methods
    private fun listenForPointsChanges() {
        // Each points value is shown through its toString() form, with no formatting.
        viewModel.points.observe(viewLifecycleOwner) { text ->
            binding.tvPoints.text = text.toString()
        }
    }

    // The animated path runs only for an extension that is active while the extend button is still
    // visible. It hides the badges and blink, plays the extension animation and then reports
    // ExtendTrayCompleteEvent to the view model. Every other case sets the final visibilities
    // directly: the tray controls are hidden when the tray is extended and shown otherwise.
    private fun updateTrayExtensionVisibility(
        active: Boolean,
        extraCells: Boolean,
        withAnimation: Boolean
    ) {
        if (withAnimation && active && binding.extendTrayBtn.isVisible) {
            binding.trayBadgeCounter.visibility = View.INVISIBLE
            binding.trayAdBadge.visibility = View.INVISIBLE
            binding.blink.visibility = View.INVISIBLE
            binding.extensionAnimation.visibility = View.VISIBLE
            binding.extensionAnimation.playAnimation()
            // When the animation ends, it hides itself and tells only the view model, not the
            // onboarding helper, that the extension is complete.
            binding.extensionAnimation.onAnimationEnd {
                binding.extensionAnimation.visibility = View.GONE
                viewModel.gameEvent(ExtendTrayCompleteEvent)
            }
            // The button's hide animation is cancelled if the view lifecycle is destroyed before
            // it finishes.
            binding.extendTrayBtn.hideExtensionButton().cancelWhenEvent(viewLifecycleOwner.lifecycle, Lifecycle.Event.ON_DESTROY)
        } else {
            // The badge texts are refreshed first. The line after it then sets the counter's
            // visibility again from active and extraCells, so this method decides the counter's
            // final state.
            updateTrayBadges()
            binding.extendTrayBtn.visibility = if (active) View.INVISIBLE else View.VISIBLE
            // Example: the tray is not extended and 2 extra cells are left, so the counter is
            // VISIBLE. With the tray extended, or with no extra cells, it is INVISIBLE.
            binding.trayBadgeCounter.visibility = if (active || !extraCells) View.INVISIBLE else View.VISIBLE
            binding.extensionAnimation.visibility = if (active) View.INVISIBLE else View.VISIBLE
            binding.blink.visibility = if (active) View.INVISIBLE else View.VISIBLE
        }
    }

    // Each argument falls back to the view model's latest value. Without any extra-cells state,
    // nothing changes. The counter uses INVISIBLE so it keeps its space, while the ad badge uses
    // GONE.
    private fun updateTrayBadges(
        extraCellsAmount: ExtraCellsState? = null,
        hasAdCampaign: Boolean? = null
    ) {
        val extraCells = extraCellsAmount ?: viewModel.extraCellsState.value ?: return
        val hasAd = hasAdCampaign ?: viewModel.hasAdCampaignForTrayExtension.value ?: false

        binding.trayBadgeCounter.text = extraCells.counter.amount.toString()
        binding.trayBadgeCounter.visibility = if (extraCells.counter.amount == 0 || extraCells.isTrayExtended) View.INVISIBLE else View.VISIBLE
        // Example: amount 0, an ad campaign and a tray not extended show only the ad badge. Amount
        // 2 shows the counter with "2" and hides the ad badge.
        binding.trayAdBadge.visibility = if (extraCells.counter.amount != 0 || !hasAd || extraCells.isTrayExtended) View.GONE else View.VISIBLE
    }

    // Gives the button that a booster's reward flies to. It is used for refill flights and by the
    // jokers view. EXTRA_CELL maps to the extend-tray button, and any other booster has no target.
    fun boosterButton(booster: BoosterType): View? {
        return when (booster) {
            BoosterType.HINT -> binding.hintBtn
            BoosterType.UNDO -> binding.undoBtn
            BoosterType.SHUFFLE -> binding.shuffleBtn
            BoosterType.EXTRA_CELL -> binding.extendTrayBtn
            else -> null
        }
    }
    // endregion

    companion object {
        /**
         * Bundle keys for this screen's arguments. getNewInstance writes the level id, the theme
         * and the source under them.
         */
        const val ARG_INITIAL_THEME = "ARG_INITIAL_THEME"
        const val ARG_INITIAL_SEASON = "ARG_INITIAL_SEASON"
        const val ARG_LEVEL_ID = "levelId"
        const val ARG_SHOW_PAUSE_ON_START = "showPauseOnStart"
        const val ARG_SOURCE = "ARG_SOURCE"

        /**
         * The game screen for the given level (or the current one when id is null) in the given
         * theme; GameViewModel reads these arguments back from its SavedStateHandle.
         */
        fun getNewInstance(
            id: String?,
            theme: Theme?,
            useLastSavedGame: Boolean,
            source: Source,
        ): GameFragment = GameFragment().apply {
            // The level id is always stored, even when it is null.
            arguments = Bundle().apply {
                putString(ARG_LEVEL_ID, id)
                // A null theme leaves the key out entirely rather than storing a placeholder
                // value.
                theme?.let { putInt(ARG_INITIAL_THEME, it.ordinal) }
                // The source is stored by ordinal, so reordering Source constants would change
                // what already stored arguments mean when they are read back.
                putInt(ARG_SOURCE, source.ordinal)
            }
        }
    }

    /**
     * What opened the game screen, as level-start analytics name it.
     */
    enum class Source(val analyticsKey: String) {
        /**
         * Each constant carries a readable key with spaces, separate from its enum name.
         */
        Onboarding("Onboarding"),
        PlayButton("Play button"),
        DeepLink("Deep link"),
        EarnStars("Earn stars"),
        NotEnoughStars("Not enough stars"),
        Unknown("Unknown"),
    }
}
