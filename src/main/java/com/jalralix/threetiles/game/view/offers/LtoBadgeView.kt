/*
 * Shows a limited-time offer badge. It has a Lottie animation picked from the creative's type,
 * label colours from the creative's attributes, and text that is either the creative's label or a
 * per-second countdown. `setOfferInfo` is the entry point. When a creative has a last-minutes
 * window, the static label is swapped for the countdown later by a task posted on `timerHandler`.
 * `offer`, `timer` and the handler's queue are shared state: detaching cancels the timer and
 * pending task, and attaching rebuilds them from the stored offer.
 */
package com.jalralix.threetiles.game.view.offers

import android.animation.AnimatorInflater
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import badges.BadgeAnimations
import badges.BadgeAttributes
import badges.BadgeUtils
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.gandalf.model.LtoInfo
import com.obnenor.gandalf.model.internal.BadgeCreative
import com.jalralix.threetiles.databinding.LtoBadgeViewBinding
import countdown.CountdownFormatter
import tile.master.connect.matching.game.R

class LtoBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val inflater = LayoutInflater.from(context)
    private val binding: LtoBadgeViewBinding = LtoBadgeViewBinding.inflate(inflater, this)
    /**
     * Bound to the looper of the thread that builds the view, so posted tasks run there.
     */
    private val timerHandler = Handler()

    private var timer: CountDownTimer? = null
    private var offer: LtoInfo? = null

    init {
        setStateListAnimator(
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.lto_badge_scale_animator
            )
        )
    }

    private fun cancelCountdownTimer() {
        // Stops both the running countdown and any pending switch to the countdown.
        timer?.cancel()

        timerHandler.removeCallbacksAndMessages(null)
    }

    private fun scheduleLastMinutesTimer(offer: LtoInfo) {
        // Clears earlier posts so at most one switch is pending.
        timerHandler.removeCallbacksAndMessages(null)

        val lastMinutesStartsAt = BadgeUtils.getEndTimeMillis(offer) -
                BadgeUtils.getLastMinutesMillis(offer.badgeCreative)

        // The delay passed is the end time minus the last-minutes window, for example 600000 −
        // 60000 = 540000 ms.
        timerHandler.postDelayed(
            { setupTimer(BadgeUtils.getEndTimeMillis(offer)) },
            lastMinutesStartsAt
        )
    }

    private fun setupTextLabel(offer: LtoInfo) {
        // Cancelled first so countdown ticks cannot overwrite the label.
        timer?.cancel()

        binding.ltoText.text = offer.badgeCreative.labelText

        // A window of zero or less keeps the static label for good.
        if (BadgeUtils.getLastMinutesMillis(offer.badgeCreative) > 0) {
            scheduleLastMinutesTimer(offer)
        }
    }

    private fun setupTimer(timeMillis: Long) {
        timer?.cancel()

        // Ticks about once a second, rewriting the text with the remaining time. On finish the
        // last text stays.
        timer = object : CountDownTimer(timeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val formatted = CountdownFormatter.format(millisUntilFinished)
                binding.ltoText.text = formatted
            }

            override fun onFinish() {
                // do nothing
            }
        }.start()
    }

    private fun setupWithCreative(badgeCreative: BadgeCreative) {
        val badgeAttributes = badgeCreative.parsedAttributes(BadgeAttributes::class.java)
        // A missing attribute object or colour leaves that colour unchanged.
        val backgroundLabelColor = badgeAttributes?.backgroundColor?.let { BadgeUtils.parseColor(it) }
        val textColor = badgeAttributes?.textColor?.let { BadgeUtils.parseColor(it) }

        updateLabelColor(backgroundLabelColor, textColor)
    }

    private fun setupWithType(ltoType: LtoType?) {
        if (ltoType == null) return
        binding.ltoImage.setAnimation(BadgeAnimations.getAnimationFile(ltoType))
    }

    private fun updateLabelColor(
        @ColorInt backgroundColor: Int?,
        @ColorInt textColor: Int?
    ) {
        if (textColor != null) {
            binding.ltoText.setTextColor(textColor)
        }

        if (backgroundColor != null) {
            // Mutating keeps the colour filter on this drawable instance instead of the state it
            // may share with other views.
            val drawable = binding.ltoText.background.mutate()

            // SRC_ATOP paints the colour only over the drawable's opaque pixels, so its shape is
            // kept.
            drawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    backgroundColor,
                    BlendModeCompat.SRC_ATOP
                )
        }
    }

    fun getLottieView(): LottieAnimationView = binding.ltoImage

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Restarts the countdown or the delayed switch that was cancelled on detach.
        val current = offer ?: return
        if (BadgeUtils.isInCountdown(current)) {
            setupTimer(BadgeUtils.getEndTimeMillis(current))
        } else {
            setupTextLabel(current)
        }
    }

    override fun onDetachedFromWindow() {
        cancelCountdownTimer()

        super.onDetachedFromWindow()
    }

    fun setOfferInfo(offer: LtoInfo) {
        // Compares with `equals`, so an equal offer causes no rebuild and no timer restart.
        if (offer == this.offer) return

        this.offer = offer

        val creative = offer.badgeCreative
        val ltoType = BadgeAnimations.getType(creative)

        setupWithType(ltoType)
        setupWithCreative(creative)

        if (BadgeUtils.isInCountdown(offer)) {
            // A pending label-to-countdown switch would be redundant while the countdown already
            // runs.
            timerHandler.removeCallbacksAndMessages(null)
            setupTimer(BadgeUtils.getEndTimeMillis(offer))
        } else {
            setupTextLabel(offer)
        }
    }
}
