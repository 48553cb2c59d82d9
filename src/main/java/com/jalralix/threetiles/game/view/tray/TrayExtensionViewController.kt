/*
 * Drives the tray extension button and the tray width by mapping a booster state and a count of
 * added cells onto badge, lock, infinity and counter views. init must run before anything is
 * drawn. On destroy it drops the binding, lifecycle, timer and booster and cancels any button
 * animation, after which redraws return early. applyTrayState either redraws at once or plays an
 * extension effect, then redraws through refreshTrayState and runs the caller's callback. While
 * the booster is infinite the controller is registered with InfiniteBoosterTimer, whose ticks
 * update the countdown label or trigger a redraw once the period has passed.
 */
package com.jalralix.threetiles.game.view.tray

import android.animation.Animator
import android.content.Context
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.game.view.infinity.InfiniteBoosterTimer
import app.game.GameBoosterState
import javax.inject.Inject
import app.lottie.doOnEndOnce
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import tile.master.connect.matching.game.R

class TrayExtensionViewController @Inject constructor(
    val context: Context,
    private val soundEffectPlayer: SoundEffectPlayer,
) : InfiniteBoosterTimer.TimerListener {

    /**
     * The binding, lifecycle and timer are set by init and the booster by applyBoosterState, and
     * all four are cleared on destroy.
     */
    private var binding: FragmentGameBinding? = null
    private var lifecycle: Lifecycle? = null
    private var infiniteBoosterTimer: InfiniteBoosterTimer? = null
    private var booster: GameBoosterState? = null
    /**
     * The running button animation; while it is non-null, applyBoosterState stores the new state
     * without redrawing.
     */
    private var extensionAnimator: Animator? = null

    /**
     * This count is compared with 2 or 1, depending on secondCellAllowed, to decide whether every
     * cell has been added.
     */
    private var addedCellsCount: Int = 0
    private var secondCellAllowed: Boolean = false
    /**
     * Holds the infinity visibility last computed by refreshTrayState, or false right after the
     * hide animation starts.
     */
    var isInfinite: Boolean = false
        private set

    var isTutorial: Boolean = false
        set(value) {
            // A change redraws at once, because the tutorial flag can hide the counter and ad
            // badge.
            field = value
            refreshTrayState(true)
        }

    fun init(
        binding: FragmentGameBinding,
        lifecycle: Lifecycle,
        infiniteBoosterTimer: InfiniteBoosterTimer
    ) {
        this.binding = binding
        this.lifecycle = lifecycle
        this.infiniteBoosterTimer = infiniteBoosterTimer

        // After destroy, later timer ticks and refreshes find null references and return early.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@TrayExtensionViewController.binding = null
                this@TrayExtensionViewController.lifecycle = null
                this@TrayExtensionViewController.infiniteBoosterTimer = null
                this@TrayExtensionViewController.booster = null

                extensionAnimator?.cancel()
                extensionAnimator = null
            }
        })
    }

    fun applyBoosterState(booster: GameBoosterState) {
        this.booster = booster
        // During an animation the state is only stored, and the animation's end path redraws with
        // it.
        if (extensionAnimator == null) refreshTrayState(true)
    }

    fun applyTrayState(
        addedCellsCount: Int,
        isSecondCellAllowed: Boolean,
        animate: Boolean,
        callback: (() -> Unit)? = null
    ) {
        // When neither the count nor the flag changes, nothing is redrawn, but the callback still
        // runs.
        if (this.addedCellsCount == addedCellsCount && this.secondCellAllowed == isSecondCellAllowed) {
            callback?.invoke()
            return
        }

        this.addedCellsCount = addedCellsCount
        this.secondCellAllowed = isSecondCellAllowed

        if (!animate) {
            refreshTrayState(true)
            callback?.invoke()
        } else {
            // Any previous button animation is cancelled before a new one replaces it.
            extensionAnimator?.cancel()
            extensionAnimator = null

            binding?.apply {
                // This is the hide branch, taken when the count is above 1 or no second cell is
                // allowed: every badge is hidden and the button animates away.
                if (addedCellsCount > 1 || !isSecondCellAllowed) {
                    trayBadgeCounter.isVisible = false
                    trayAdBadge.isVisible = false
                    blink.isVisible = false
                    infinityBadge.isVisible = false
                    cellInfinityBg.isVisible = false
                    cellInfinityLabel.isVisible = false
                    cellLockBadge.isVisible = false
                    cellBtnBgLocked.isVisible = false

                    extensionAnimation.isVisible = true
                    extensionAnimation.playAnimation()
                    // When the effect ends this redraws, which also recomputes isInfinite, and
                    // then reports completion.
                    extensionAnimation.doOnEndOnce {
                        extensionAnimation.isVisible = false
                        refreshTrayState(true)
                        callback?.invoke()
                    }
                    extensionAnimator = extendTrayBtn
                        .hideExtensionButton()
                        .apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    extensionAnimator = null
                                }
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                        }

                    // Set directly because the redraw that would recompute it waits for the effect
                    // to end.
                    isInfinite = false
                } else {
                    // Another cell can still be added: the button plays its click animation, then
                    // the tray widens, and only after the width change do the callback and the
                    // redraw run.
                    extensionAnimation.isVisible = true
                    extensionAnimation.playAnimation()
                    extensionAnimation.doOnEndOnce {
                        extensionAnimation.isVisible = false
                    }
                    extensionAnimator = extendTrayBtn
                        .animateExtensionsButtonClicked()
                        .apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    extensionAnimator = null
                                    // Always expands, for example at count 1 with a second cell
                                    // allowed.
                                    changeTrayWidths(
                                        true,
                                        ExtensionRefreshCallback(this@TrayExtensionViewController, callback)
                                    )
                                }
                                override fun onAnimationCancel(animation: Animator) {

                                }
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                        }
                }

                // The sound plays in both animated branches, but only while the binding is still
                // present.
                soundEffectPlayer.play(SoundEffect.TrayExtension)
            }
        }
    }

    // Recomputes the badge, lock and infinity views of the extension button from the booster state.
    private fun refreshTrayState(shouldCubicHaveInfinity: Boolean) {
        val binding = binding ?: return
        val booster = booster ?: return

        val boosterState = booster.state
        val campaignInfo = booster.campaignInfo
        // False unless campaignInfo exists with both isRv and isNoUi true.
        val isRv = (campaignInfo != null && campaignInfo.isRv) and (campaignInfo?.isNoUi == true)
        // With a second cell allowed, all cells are added at count 2; otherwise at count 1.
        val allCellsAdded = if (secondCellAllowed) addedCellsCount == 2 else addedCellsCount == 1
        // The lock shows while cells remain and the booster is uninitialized, and it hides the
        // counter, ad badge and infinity views.
        val lockVisible = !allCellsAdded and !booster.isInitialized
        // The comparison uses the wall clock, so infiniteUntil 5000 read at time 4999 is still
        // infinite.
        val infiniteVisible =
            !lockVisible and booster.isInfiniteAllowed and !allCellsAdded and (boosterState.infiniteUntil > System.currentTimeMillis())
        isInfinite = infiniteVisible
        // The tutorial hides the counter and ad badge only when the button is not done, locked or
        // infinite.
        val tutorialLocked = !allCellsAdded and !lockVisible and !isInfinite and isTutorial

        // Any button animation is cut short, and the lines below set the final visibilities
        // directly.
        extensionAnimator?.cancel()
        extensionAnimator = null

        binding.apply {
            extendTrayBtn.isInvisible = allCellsAdded

            val hasAmount = boosterState.visibleAmount > 0
            trayBadgeCounter.isVisible = !allCellsAdded and hasAmount and !isInfinite and !lockVisible and !tutorialLocked
            // The counter text is refreshed only while the counter is shown.
            if (trayBadgeCounter.isVisible) trayBadgeCounter.setCounter(boosterState)

            trayAdBadge.isVisible = !allCellsAdded and !hasAmount and isRv and !isInfinite and !lockVisible and !tutorialLocked

            blink.isVisible = !allCellsAdded and !lockVisible

            cellInfinityBg.isVisible = infiniteVisible
            cellInfinityLabel.isVisible = infiniteVisible
            infinityBadge.isVisible = infiniteVisible

            cellLockBadge.isVisible = lockVisible
            cellBtnBgLocked.isVisible = lockVisible
            if (cellBtnBgLocked.isVisible) {
                // The locked drawable is loaded only when no background is set, and it is cleared
                // once hidden.
                cellBtnBgLocked.background ?: cellBtnBgLocked.setBackgroundResource(R.drawable.add_cell_locked)
            } else {
                cellBtnBgLocked.background?.let { cellBtnBgLocked.background = null }
            }

            if (extendTrayBtn.isInvisible) {
                extensionAnimator?.cancel()
                extensionAnimator = null
            }

            // Widths are skipped only when all cells are added without a second cell; otherwise
            // the tray is expanded once at least one cell is added.
            if (!allCellsAdded or secondCellAllowed) {
                changeTrayWidths(addedCellsCount > 0, null)
            }

            // False only from the timer tick path, which leaves the timer registration as it is.
            if (shouldCubicHaveInfinity) {
                if (isInfinite) {
                    infiniteBoosterTimer?.addListener(booster.state.infiniteUntil, this@TrayExtensionViewController)
                } else {
                    infiniteBoosterTimer?.removeListener(this@TrayExtensionViewController)
                }
            }
        }
    }

    override fun onBoosterInfinityUpdated(
        currentTime: Long,
        showTimer: Boolean,
        shouldAnimate: Boolean
    ) {
        val booster = booster ?: return
        val binding = binding ?: return

        // Ticks are ignored unless the last redraw showed infinity.
        if (isInfinite) {
            // An infiniteUntil equal to currentTime counts as expired and triggers a redraw that
            // hides the infinity views; before that, the label gets the remaining milliseconds.
            if (booster.state.infiniteUntil <= currentTime) {
                refreshTrayState(false)
            } else {
                binding.cellInfinityLabel.updateTimer(booster.state.infiniteUntil - currentTime, showTimer, shouldAnimate)
            }
        }
    }

    /**
     * Each width is computed once, on first use, and kept for the controller's lifetime.
     */
    private val extendedTrayWidth by lazy(TrayWidthProvider(this, 0) as () -> Int)
    private val collapsedTrayWidth by lazy(TrayWidthProvider(this, 1) as () -> Int)

    private fun changeTrayWidths(
        expand: Boolean,
        callback: (() -> Unit)?
    ) {
        val binding = binding ?: return
        val lifecycle = lifecycle ?: return

        val trayWidth = if (expand) extendedTrayWidth else collapsedTrayWidth

        // Only the main tray reports completion; criticalTray and gameView take the same width
        // without a callback.
        binding.tray.changeTrayWidth(lifecycle, trayWidth, onEnd = callback)
        binding.criticalTray.changeTrayWidth(lifecycle, trayWidth, onEnd = null)
        binding.gameView.extendTrayWidth(lifecycle, trayWidth)
    }

    /**
     * Runs the caller's callback first and refreshes after it, so the callback sees the widened
     * tray before the badges are recomputed.
     */
    class ExtensionRefreshCallback(
        private val controller: TrayExtensionViewController,
        private val callback: (() -> Unit)?
    ) : () -> Unit {
        override fun invoke() {
            callback?.invoke()
            controller.refreshTrayState(true)
        }
    }
}
