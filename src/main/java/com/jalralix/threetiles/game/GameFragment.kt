/*
 * Runs the game screen by wiring the view model's LiveData streams and its Rx game-change stream
 * to the board view, the booster buttons, the tray-extension controls, the season decor and the
 * banner. It also shows the pause, win and lose dialogs as child fragments. State flows one way,
 * from view model observers into views, and user input flows back as view model calls. Everything
 * is set up in onViewCreated, where observers are bound to viewLifecycleOwner and the Rx
 * subscription goes into onDestroyViewDisposable. The dialogs reach back into this fragment
 * through the three callback-provider interfaces it implements.
 */
package com.jalralix.threetiles.game

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager
import app.common.ui.extensions.debounceClick
import app.common.ui.extensions.setDebounceClickListener
import app.common.ui.extensions.showDialog
import com.jalralix.threetiles.ads.banner.BannerManager
import com.jalralix.threetiles.boosters.Booster
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.databinding.ViewGameToolsPanelBinding
import com.jalralix.threetiles.game.animation.ButtonPulseListener
import com.jalralix.threetiles.game.animation.ButtonPulseUpdateListener
import com.jalralix.threetiles.game.loose.GameLooseDialog
import com.jalralix.threetiles.game.pause.GamePauseDialog
import com.jalralix.threetiles.game.state.ExtensionAnimationEnd
import com.jalralix.threetiles.game.state.ExtraCellState
import com.jalralix.threetiles.game.state.GameStartChange
import com.jalralix.threetiles.game.state.TrayExtensionChange
import com.jalralix.threetiles.game.win.GameWinDialog
import com.jalralix.threetiles.seasons.SeasonDecorUpdateListener
import com.jalralix.threetiles.utils.cancelWhenEvent
import com.jalralix.threetiles.view.BlinkRunnable
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class GameFragment : Hilt_GameFragment(R.layout.fragment_game),
        GamePauseDialog.PauseCallbacksProvider,
        GameWinDialog.WinDialogHost,
        GameLooseDialog.LooseDialogCallbacksProvider {

    /**
     * Key names for the fragment's arguments bundle.
     */
    companion object {
        const val ARG_LEVEL_ID = "levelId"
        const val ARG_SHOW_PAUSE_ON_START = "showPauseOnStart"
    }

    /**
     * Injected by Hilt and registered as an observer of the view lifecycle in setupBanner.
     */
    @Inject
    lateinit var bannerManager: BannerManager

    override val viewModel: GameViewModel by viewModels()

    /**
     * Both bindings are created from the fragment's view, so they are usable only while that view
     * exists.
     */
    private val binding by viewBinding(FragmentGameBinding::bind)
    private val toolsBinding by viewBinding(ViewGameToolsPanelBinding::bind)

    /**
     * Revive is routed through onReviveButtonClicked, the same path that other callers of that
     * public method use.
     */
    override fun looseDialogCallbacks(): GameLooseDialog.LooseDialogCallbacks {
        return object : GameLooseDialog.LooseDialogCallbacks {
            override fun onRevive() {
                onReviveButtonClicked()
            }

            override fun onRestart() {
                viewModel.onLostRestartClicked()
            }
        }
    }

    /**
     * Offer clicks are debounced, and each emission of activeOffers replaces the whole set of
     * offers shown.
     */
    private fun setupActiveOffers() {
        binding.ltoViews.setOnLimitedOfferClick(debounceClick(onClick = {
            viewModel.onLtoClicked(it)
        }))

        viewModel.activeOffers.observe(viewLifecycleOwner) {
            binding.ltoViews.setOffers(it)
        }
    }

    /**
     * The rain view takes the season on every level emission, but the decor animates only when the
     * season differs from the current one.
     */
    private fun listenForLevelChanges() {
        viewModel.level.observe(viewLifecycleOwner) {
            binding.seasonRainView.season = it.season

            val seasonDecorView = binding.seasonDecorView
            val season = it.season
            // Animate the decor only when the season actually changes
            if (seasonDecorView.currentSeason != season) {
                // Cancelling the previous animator stops two season animations from driving the
                // decor at once.
                seasonDecorView.seasonAnimator?.cancel()
                // The value goes 0 to 1 and back to 0 over 1000 ms. The accelerate-decelerate
                // curve maps half time to half fraction, so the value peaks at 1 after 500 ms.
                val animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f)
                animator.duration = 1000L
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener(SeasonDecorUpdateListener(seasonDecorView, season))
                seasonDecorView.seasonAnimator = animator
                animator.start()
            }
        }
    }

    private fun listenForPointsChanges() {
        viewModel.points.observe(viewLifecycleOwner) {
            binding.tvPoints.text = it.toString()
        }
    }

    /**
     * Each change is applied to the board first, and then it may update the tray-extension
     * controls. hasTrayExtensions is read from extraCellsAmount when each change arrives.
     */
    private fun observeGameStateChange() {
        viewModel.gameStateChange
                .subscribe { gameChange ->
                    binding.gameView.applyChange(gameChange)

                    val hasTrayExtensions = viewModel.extraCellsAmount > 0
                    // A game start sets the tray state instantly, while an explicit tray extension
                    // may animate it. Other change types leave the tray controls alone.
                    when (gameChange) {
                        is GameStartChange -> updateTrayExtensionVisibility(gameChange.isTrayExtended, hasTrayExtensions, false)
                        is TrayExtensionChange -> updateTrayExtensionVisibility(gameChange.isTrayExtended, hasTrayExtensions, true)
                        else -> {
                        }
                    }
                }
                .addTo(onDestroyViewDisposable)
    }

    /**
     * The animated branch runs only for an animated extension while the extend button is still
     * visible. Every other case sets the final visibilities at once.
     */
    private fun updateTrayExtensionVisibility(isExtended: Boolean, isAvailable: Boolean, animate: Boolean) {
        when {
            animate && isExtended && binding.extendTrayBtn.isVisible -> {
                binding.trayBadgeCounter.isInvisible = true
                binding.blink.isInvisible = true
                binding.extensionAnimation.isVisible = true
                binding.extensionAnimation.playAnimation()
                val extensionAnimation = binding.extensionAnimation
                // The listener detaches itself in every callback. On end, it hides the animation
                // and reports ExtensionAnimationEnd to the view model.
                extensionAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        extensionAnimation.removeAnimatorListener(this)
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                        extensionAnimation.removeAnimatorListener(this)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        binding.extensionAnimation.isVisible = false
                        viewModel.gameEvent(ExtensionAnimationEnd)
                        extensionAnimation.removeAnimatorListener(this)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        extensionAnimation.removeAnimatorListener(this)
                    }
                })

                // Pulse of the extend button, cancelled when the view is destroyed
                val extendTrayBtn = binding.extendTrayBtn
                val viewLifecycle = viewLifecycleOwner.lifecycle
                // The button scale goes 1.0 to 1.3 and then to 0.0 over 500 ms, so it pulses up
                // and then shrinks away.
                val animator = ValueAnimator.ofFloat(1.0f, 1.3f, 0.0f)
                animator.duration = 500L
                animator.interpolator = LinearOutSlowInInterpolator()
                animator.addUpdateListener(ButtonPulseUpdateListener(extendTrayBtn))
                animator.addListener(ButtonPulseListener(extendTrayBtn))
                // Tying the animator to the view lifecycle's ON_DESTROY stops it from touching a
                // destroyed view.
                animator.cancelWhenEvent(viewLifecycle, Lifecycle.Event.ON_DESTROY)
                animator.start()
            }
            else -> {
                // For example, with isExtended false and isAvailable false, the button, animation
                // and blink stay visible and the badge is hidden. With isExtended true, all four
                // are hidden.
                binding.extendTrayBtn.isInvisible = isExtended
                binding.trayBadgeCounter.isInvisible = isExtended || !isAvailable
                binding.extensionAnimation.isInvisible = isExtended
                binding.blink.isInvisible = isExtended
            }
        }
    }

    private fun setupPause() {
        // An automatic pause request is ignored while a win or lose dialog is attached under its
        // tag. The pause button below shows the dialog without this check.
        viewModel.showPauseDialog.observe(viewLifecycleOwner) {
            if (childFragmentManager.findFragmentByTag("GameWinDialog") == null
                    && childFragmentManager.findFragmentByTag("GameLooseDialog") == null) {
                GamePauseDialog().showDialog(childFragmentManager, "GamePauseDialog")
            }
        }

        setDebounceClickListener(binding.btnPause) {
            GamePauseDialog().showDialog(childFragmentManager, "GamePauseDialog")
        }
    }

    private fun setupBanner() {
        // The manager starts observing the view lifecycle before it receives its container, and
        // the view model is told only after both steps are done.
        viewLifecycleOwner.lifecycle.addObserver(bannerManager)
        bannerManager.setBannerContainer(binding.bannerContainer)
        viewModel.onBannerSetup()
    }

    private fun setupAddCellBubble() {
        viewModel.showAddCellBubble.observe(viewLifecycleOwner) {
            // Starting a delayed transition on the parent animates the visibility change. If the
            // parent is not a ViewGroup, the change happens at once.
            binding.addCellBubble.parent.let {
                (it as? ViewGroup)?.let { group -> TransitionManager.beginDelayedTransition(group) }
            }

            binding.addCellBubble.isVisible = it
        }
    }

    override fun pauseDialogCallbacks(): GamePauseDialog.PauseDialogCallbacks {
        return object : GamePauseDialog.PauseDialogCallbacks {

            override fun onContinue() {
                viewModel.onResumeClicked()
            }

            override fun onRestart() {
                viewModel.onPauseRestartClicked()
            }

            override fun onBackToLevels() {
                viewModel.onExitClicked()
            }
        }
    }

    /**
     * The decor view receives the status-bar top inset so it can account for the area under the
     * status bar.
     */
    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        super.onWindowInsetsChanged(insets)

        binding.seasonDecorView.systemWindowInsetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    }

    /**
     * This public entry passes isAutoOpen false, while the button's own listener in onViewCreated
     * passes true.
     */
    fun onExtendTrayClicked() {
        viewModel.extendTrayClicked(isAutoOpen = false)
    }

    fun onReviveButtonClicked() {
        viewModel.onReviveButtonClicked()
    }

    /**
     * The game-change subscription is set up before viewModel.onViewCreated, so it is already in
     * place when the view model is told the view is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPause()
        setupActiveOffers()
        setupBanner()
        setupAddCellBubble()
        listenForLevelChanges()
        listenForPointsChanges()

        viewLifecycleOwner.lifecycle.addObserver(binding.seasonRainView)

        observeGameStateChange()

        viewModel.onViewCreated()

        // Events from the board view are forwarded to the view model as they are.
        binding.gameView.setGameEventsListener { gameEvent -> viewModel.gameEvent(gameEvent) }

        binding.extendTrayBtn.setOnClickListener { viewModel.extendTrayClicked(isAutoOpen = true) }

        toolsBinding.undoBtn.setOnButtonClickListener { viewModel.onUndoClicked() }
        toolsBinding.hintBtn.setOnButtonClickListener { viewModel.onHintClicked() }
        toolsBinding.shuffleBtn.setOnButtonClickListener { viewModel.onShuffleClicked() }

        // The level id is passed to the win dialog under the key "arg_level_id".
        viewModel.showWinDialog.observe(viewLifecycleOwner) { levelId ->
            GameWinDialog().apply { arguments = Bundle().apply { putString("arg_level_id", levelId) } }
                    .showDialog(childFragmentManager, "GameWinDialog")
        }

        viewModel.showLooseDialog.observe(viewLifecycleOwner) {
            GameLooseDialog().showDialog(childFragmentManager, "GameLooseDialog")
        }

        viewModel.undosState.observe(viewLifecycleOwner) { toolsBinding.undoBtn.setupCounter(it) }
        viewModel.hintsState.observe(viewLifecycleOwner) { toolsBinding.hintBtn.setupCounter(it) }
        viewModel.shufflesState.observe(viewLifecycleOwner) { toolsBinding.shuffleBtn.setupCounter(it) }
        viewModel.extraCellsState.observe(viewLifecycleOwner) { updateTrayExtensionCounter(it) }
        // Any emission closes an open lose dialog, whatever the emitted value is.
        viewModel.isReviveUsed.observe(viewLifecycleOwner) { onReviveUsed() }

        // A positive delay restarts the blink: the pulse is stopped, a BlinkRunnable is posted for
        // that delay and a new pulse begins. For example, 3000 posts the runnable 3000 ms later.
        // Zero or a negative delay only stops the pulse.
        viewModel.addCellBlinkDelay.observe(viewLifecycleOwner) {
            if (it > 0L) {
                val blink = binding.blink
                blink.stopPulsating()
                blink.pulseHandler.postDelayed(BlinkRunnable(blink, it), it)
                blink.pulse()
            } else {
                binding.blink.stopPulsating()
            }
        }
    }

    /**
     * Nothing happens if no lose dialog is attached under its tag.
     */
    private fun onReviveUsed() {
        (childFragmentManager.findFragmentByTag("GameLooseDialog") as? GameLooseDialog)?.run {
            closeDialog()
        }
    }

    private fun updateTrayExtensionCounter(state: ExtraCellState) {
        binding.trayBadgeCounter.text = state.counter.count.toString()
        // For example, a count of 2 is shown, but the badge is hidden if the counter is frozen. A
        // count of 0 always hides it.
        binding.trayBadgeCounter.isInvisible = (state.counter.count == 0 || state.isFrozen)
    }

    /**
     * Returns the view for each booster that has a button on this screen, and null for any other
     * booster.
     */
    fun boosterButton(booster: Booster): View? {
        return when (booster) {
            Booster.UNDO -> toolsBinding.undoBtn
            Booster.HINT -> toolsBinding.hintBtn
            Booster.RESHUFFLE -> toolsBinding.shuffleBtn
            Booster.EXTRA_CELLS -> binding.extendTrayBtn
            else -> null
        }
    }

    // Only resolves the booster's button; its counter is left unchanged
    fun setBoosterCounterFrozen(booster: Booster, isFrozen: Boolean) {
        when (booster) {
            Booster.UNDO -> toolsBinding.undoBtn
            Booster.HINT -> toolsBinding.hintBtn
            Booster.RESHUFFLE -> toolsBinding.shuffleBtn
            Booster.EXTRA_CELLS -> binding.extendTrayBtn
            else -> {
            }
        }
    }

    /**
     * Closing the win dialog advances the game through onNextLevelClicked.
     */
    override fun winDialogCallbacks(): GameWinDialog.WinDialogCallbacks {
        return object : GameWinDialog.WinDialogCallbacks {
            override fun onDialogClosed() {
                viewModel.onNextLevelClicked()
            }
        }
    }

}
