/*
 * Shows one limited-time offer badge: a Lottie animation chosen by the offer's type, a label
 * tinted from the creative's attributes, and either static text or a countdown that ticks once per
 * second. setOfferInfo is the entry point. It stores the offer so that onAttachedToWindow can
 * rebuild the badge after a detach has cancelled the timer and any pending switch. When the label
 * starts as text and the creative has a last-minutes window, a delayed callback on timerHandler
 * later replaces the text with the countdown.
 */
package com.jalralix.threetiles.game.lto

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import game.core.domain.campaigns.lto.BadgeAttributes
import game.core.domain.campaigns.lto.LtoType
import com.obnenor.gandalf.model.LtoInfo
import com.obnenor.gandalf.model.internal.BadgeCreative
import com.jalralix.threetiles.databinding.LtoBadgeViewBinding
import app.utils.extensions.common.formatCountdown
import app.utils.extensions.common.lastMinutesMillis
import app.utils.extensions.common.ltoType
import app.utils.extensions.common.remainingMillis
import tile.master.connect.matching.game.R

class LtoBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    private val binding: LtoBadgeViewBinding = LtoBadgeViewBinding.inflate(inflater, this)
    private val timerHandler = Handler()
    private var timer: CountDownTimer? = null
    private var currentOffer: LtoInfo? = null

    init {
        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.lto_badge_scale_animator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // setOfferInfo recomputes remainingMillis, so a badge that was detached for a minute
        // resumes a minute lower, not where it stopped.
        currentOffer?.let { setOfferInfo(it) }
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks from writing to a detached view. Callbacks already posted to
        // timerHandler are removed too.
        timer?.cancel()
        timerHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setOfferInfo(offer: LtoInfo) {
        currentOffer = offer
        // Drops a switch scheduled for an earlier offer, which would otherwise start that offer's
        // countdown on this badge.
        timerHandler.removeCallbacksAndMessages(null)
        val creative = offer.badgeCreative
        setupWithType(creative.ltoType())
        setupWithCreative(creative)
        // Show the countdown right away when the badge always has a timer or the offer is already in its last minutes
        if (offer.badgeCreative.hasTimer || offer.remainingMillis() < offer.badgeCreative.lastMinutesMillis()) {
            // For example, with 3 minutes left and a 5-minute window, 180000 < 300000, so the
            // countdown starts at 180000 ms.
            setupTimer(offer.remainingMillis())
        } else {
            setupTextLabel(offer)
        }
    }

    private fun setupWithType(type: LtoType?) {
        // LtoContainerView hides a badge whose type is null and never calls setOfferInfo for it. A
        // null type here keeps the previous animation.
        if (type != null) {
            binding.ltoImage.setAnimation(
                when (type) {
                    LtoType.NO_ADS -> "lottie/lto/no_ads.json"
                    LtoType.STAR -> "lottie/lto/star.json"
                    LtoType.PROFI -> "lottie/lto/profi.json"
                    LtoType.COMBO -> "lottie/lto/combo.json"
                    LtoType.X2 -> "lottie/lto/x2.json"
                    LtoType.SURVIVAL -> "lottie/lto/survival.json"
                    LtoType.WELCOME -> "lottie/lto/welcome.json"
                }
            )
        }
    }

    private fun setupWithCreative(creative: BadgeCreative) {
        // The attributes may be null, and a color string that Color.parseColor rejects becomes
        // null, so a bad value skips only that one color.
        val attributes = creative.parsedAttributes(BadgeAttributes::class.java)
        val background = attributes?.backgroundColor()?.let {
            try {
                Color.parseColor(it)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }
        val text = attributes?.textColor()?.let {
            try {
                Color.parseColor(it)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }
        updateLabelColor(background, text)
    }

    // Switches the label to a countdown once the offer enters its last minutes
    private fun scheduleLastMinutesTimer(offer: LtoInfo) {
        timerHandler.removeCallbacksAndMessages(null)
        // This runs only from the text path, where the remaining time is at least the window; e.g.
        // 10 minutes left with a 5-minute window posts the switch 300000 ms later.
        val runAfterMS = offer.remainingMillis() - offer.badgeCreative.lastMinutesMillis()
        timerHandler.postDelayed(
            {
                // The remaining time is read again when the callback fires, so the countdown
                // starts from the current value.
                setupTimer(offer.remainingMillis())
            }, runAfterMS
        )
    }

    private fun setupTextLabel(offer: LtoInfo) {
        timer?.cancel()
        binding.ltoText.text = offer.badgeCreative.labelText
        // With a zero window the label never turns into a countdown by itself.
        if (offer.badgeCreative.lastMinutesMillis() > 0) {
            scheduleLastMinutesTimer(offer)
        }
    }

    private fun setupTimer(millisInFuture: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, 1000) {

            override fun onTick(mSecondsLeft: Long) {
                binding.ltoText.text = mSecondsLeft.formatCountdown()
            }

            override fun onFinish() {
            }

        }.start()
    }

    private fun updateLabelColor(@ColorInt background: Int?, @ColorInt text: Int?) {
        if (text != null) {
            binding.ltoText.setTextColor(text)
        }
        if (background != null) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the background; SRC_ATOP colors only the drawable's opaque
            // pixels.
            binding.ltoText.background.mutate().colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(background, BlendModeCompat.SRC_ATOP)
        }
    }
}
