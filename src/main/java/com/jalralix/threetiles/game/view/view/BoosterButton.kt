/*
 * Renders one booster's state as a game tool button. setupBooster stores a GameBoosterState, and
 * updateState works out from it, the current clock and isTutorial which badges and backgrounds to
 * show and the icon alpha. A click plays the Lottie icon and passes the isInfinite value from the
 * last updateState to onButtonClickListener. As an InfiniteBoosterTimer.TimerListener it refreshes
 * the infinity countdown while infinite, and recomputes the whole state once the expiry passes.
 * XML attributes set the background, booster type and ad badge text color during construction.
 */
package com.jalralix.threetiles.game.view.view

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.game.GameBoosterState
import app.game.RvCampaignObserver
import logging.ErrorLogger
import app.refill2.BoosterState
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.ViewGameToolButtonBinding
import com.jalralix.threetiles.game.view.infinity.InfiniteBoosterTimer
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.utils.view.setBackgroundResourceLite
import com.jalralix.threetiles.utils.view.setTextColorLite
import tile.master.connect.matching.game.R

class BoosterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InfiniteBoosterTimer.TimerListener {

    private val binding = ViewGameToolButtonBinding.inflate(LayoutInflater.from(context), this)
    private var booster: GameBoosterState? = null
    /**
     * The default only logs a warning; the Boolean argument is isInfinite as of the most recent
     * updateState.
     */
    var onButtonClickListener: (Boolean) -> Unit = { ErrorLogger.w("Tool: no click listener") }
    /**
     * Only updateState writes this, so it reflects the clock at the last refresh, not live time.
     */
    var isInfinite: Boolean = false
        private set
    var isTutorial: Boolean = false
        set(value) {
            // The equality check skips a redundant updateState when the same value is assigned
            // again.
            if (field != value) {
                field = value
                updateState()
            }
        }
    private var boosterType: BoosterType = BoosterType.UNDO

    private val badgePlusOnePadding by lazy {
        resources.getDimensionPixelOffset(R.dimen.badge_refill_padding)
    }

    init {
        // Attributes are read only for XML inflation; programmatic construction keeps UNDO and the
        // layout's defaults.
        attrs?.let { initAttributes(it, defStyleAttr) }
        setOnClickListener {
            binding.imgAnimation.playAnimation()
            onButtonClickListener(isInfinite)
        }
        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.click_offset_state_animator)
    }

    private fun initAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Attributes are read by raw index: 2 as the background drawable, 1 as the booster type, 0
        // as the ad badge text color.
        val a = context.obtainStyledAttributes(attrs, styleable.BoosterButton, defStyleAttr, 0)
        (a.getDrawable(2))?.also {
            binding.background.background = it
        }
        setBoosterType(
            when (a.getInt(1, 0)) {
                0 -> BoosterType.UNDO
                1 -> BoosterType.HINT
                2 -> BoosterType.SHUFFLE
                else -> BoosterType.UNDO
            }
        )
        binding.adBadge.setTextColor(a.getColor(0, Color.WHITE))
        // The TypedArray is recycled after every read and must not be used afterwards.
        a.recycle()
    }

    private fun updateState() {
        // Nothing happens until setupBooster has supplied a booster.
        booster?.also { booster ->
            val state = booster.state

            // The counter text is only refreshed for a positive amount, or a positive visible amount
            // while a refill is pending. The visibility rules below hide it otherwise.
            if (state.amount > 0 || (state.isPending && state.visibleAmount > 0)) {
                binding.badgeCounter.setCounter(state)
            }
            // Infinite requires permission and an expiry strictly in the future; an infiniteUntil
            // equal to now counts as expired.
            isInfinite = booster.isInfiniteAllowed && state.infiniteUntil > System.currentTimeMillis()
            // Infinite mode hides every count, refill, ad and lock indicator, whatever
            // isInitialized or isTutorial say.
            if (isInfinite) {
                binding.infinityBackground.isVisible = true
                binding.infinityBadge.isVisible = true
                binding.infinityLabel.isVisible = true
                binding.badgeCounter.isGone = true
                binding.adBadge.isGone = true
                binding.badgeRefill.isGone = true
                binding.lockBadge.isGone = true
                binding.lockedBackground.isGone = true
            } else {
                binding.infinityBackground.isGone = true
                binding.infinityBadge.isGone = true
                binding.infinityLabel.isGone = true
                val inited = booster.isInitialized

                // An uninitialized booster shows the lock badge and the locked background.
                binding.lockBadge.isGone = inited
                binding.lockedBackground.isGone = inited
                // Background and alpha are written only when they differ from the target; a locked
                // button dims the icon to 0.3.
                if (binding.lockedBackground.isVisible) {
                    if (binding.lockedBackground.background == null) {
                        binding.lockedBackground.setBackgroundResource(R.drawable.bg_locked_booster_btn)
                    }
                    if (binding.imgAnimation.alpha == 1f) {
                        binding.imgAnimation.alpha = 0.3f
                    }
                } else {
                    if (binding.lockedBackground.background != null) {
                        binding.lockedBackground.background = null
                    }
                    if (binding.imgAnimation.alpha != 1f) {
                        binding.imgAnimation.alpha = 1f
                    }
                }

                // While a refill is pending, visibleAmount decides: a pending state with amount 3
                // but visibleAmount 0 counts as empty.
                val hasAmount = if (state.isPending) state.visibleAmount > 0 else state.amount > 0

                // The refill badge and the counter are mutually exclusive on hasAmount, and both
                // stay hidden when locked or in tutorial.
                binding.badgeRefill.isGone =
                    hasAmount || !inited || isTutorial
                binding.badgeCounter.isGone =
                    !hasAmount || !inited || isTutorial
                // The ad badge needs an empty, initialized, non-tutorial booster with isNoUi and
                // isRv both true; a null campaignInfo keeps it hidden.
                binding.adBadge.isVisible =
                    !hasAmount && booster.campaignInfo?.isNoUi == true && booster.campaignInfo?.isRv == true && inited && !isTutorial
                if (binding.badgeRefill.isVisible) {
                    val refillIncrement = booster.campaignInfo?.isNoUi == true
                    // For example, isNoUi true gives "+1" with side padding badgePlusOnePadding,
                    // otherwise "+" with zero side padding.
                    val refillText = if (refillIncrement) "+1" else "+"

                    // Text and padding change only when the label changes, and top and bottom
                    // padding are preserved.
                    if (binding.badgeRefill.text != refillText) {
                        binding.badgeRefill.text = refillText

                        val padding = if (refillIncrement) badgePlusOnePadding else 0
                        binding.badgeRefill.setPadding(padding, binding.badgeRefill.paddingTop, padding, binding.badgeRefill.paddingBottom)
                    }
                }
            }
        }
    }

    fun getCounter(): CounterBadgeView = binding.badgeCounter

    fun getIcon(): LottieAnimationView {
        return binding.imgAnimation
    }

    fun setAdBadgeColor(@ColorRes colorResId: Int) {
        binding.adBadge.setTextColorLite(colorResId, context)
    }

    /**
     * Any type other than HINT and SHUFFLE uses the undo animation asset.
     */
    fun setBoosterType(boosterType: BoosterType) {
        this.boosterType = boosterType
        binding.imgAnimation.setAnimation(
            when (boosterType) {
                BoosterType.HINT -> "lottie/boosters/hints/hint_button.json"
                BoosterType.SHUFFLE -> "lottie/boosters/shuffles/shuffle_button.json"
                else -> "lottie/boosters/undos/undo_button.json"
            }
        )
    }

    fun setDrawable(@DrawableRes resId: Int) {
        binding.background.setBackgroundResourceLite(resId)
    }

    fun setupBooster(booster: GameBoosterState) {
        this.booster = booster
        updateState()
    }

    // Shows the infinite state with a placeholder booster that lasts for the given duration
    fun showInfinityTutorial(duration: Long) {
        // Amount 0 with an expiry duration milliseconds ahead makes updateState take the infinite
        // branch, provided the GameBoosterState allows infinity.
        val boosterState = BoosterState(
            amount = 0,
            infiniteUntil = System.currentTimeMillis() + duration
        )
        val campaignState = RvCampaignObserver.CampaignState(
            campaign = null,
            event = CampaignEvent(
                key = "fake",
            ),
            isNoUi = false,
            isRv = false
        )
        val boosterState2 = GameBoosterState(
            boosterState,
            campaignState,
            true,
            false
        )
        setupBooster(boosterState2)
        // Starts the countdown at the full duration right away rather than waiting for the next
        // timer tick.
        binding.infinityLabel.updateTimer(duration, true, false)
    }

    /**
     * Ignored unless a booster is set and the last updateState found it infinite.
     */
    override fun onBoosterInfinityUpdated(currentTime: Long, showTimer: Boolean, shouldAnimate: Boolean) {
        val state = booster?.state
        if (state != null) {
            if (isInfinite) {
                if (state.infiniteUntil > currentTime) {
                    // For example, infiniteUntil 10000 and currentTime 7000 show 3000 ms
                    // remaining.
                    binding.infinityLabel.updateTimer(state.infiniteUntil - currentTime, showTimer, shouldAnimate)
                } else {
                    // Once the expiry is reached, recomputing the state switches the view back to
                    // the normal badges.
                    updateState()
                }
            }
        }
    }
}
