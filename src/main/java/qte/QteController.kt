/*
 * Drives the qte view inside the game fragment binding: it slides the view in and out, pulses it,
 * and drains a progress bar as status updates arrive. setup must be called first to attach the
 * binding and hide the view. applyStatus then compares each new status with the last one to choose
 * between show, hide, pause and resume. The slide, pulse and timer animators are kept in fields so
 * each restart or teardown cancels the previous one. destroy clears them and drops the binding.
 */
package qte

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.addListener
import androidx.core.animation.doOnEnd
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.qte.QteStatus
import game.boosters.FiniteType
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import javax.inject.Inject
import tile.master.connect.matching.game.R

class QteController @Inject constructor() {

    /**
     * Null until setup and after destroy; while it is null, applyStatus, startPulse and slideQte
     * return early.
     */
    var binding: FragmentGameBinding? = null
    /**
     * Last applied status, which transitions are detected against; null acts as hidden and not
     * paused.
     */
    private var status: QteStatus? = null

    private var slideAnimator: Animator? = null
    private var pulseSet: AnimatorSet? = null
    private var timerAnimator: ValueAnimator? = null

    fun setup(binding: FragmentGameBinding) {
        this.binding = binding
        binding.qte.isInvisible = true
    }

    // region Apply status

    @SuppressLint("SetTextI18n")
    fun applyStatus(newStatus: QteStatus, theme: Theme?) {
        // Only changes act: a status whose visibility and pause match the previous one falls
        // through every branch and is just stored.
        val binding = binding ?: return

        // If QTE is hidden then show it
        if (newStatus.isVisible && status?.isVisible != true) {
            slideQte(true)
            this.binding?.run {
                // A non-null rvCampaignProduct selects the counter, ad badge, pink bar and booster
                // icon; without one the coin look is used.
                val product = newStatus.campaignInfo?.rvCampaignProduct
                if (product != null) {
                    // RV
                    qteCounter.isVisible = true
                    // For example, an amount of 3 shows "+3".
                    qteCounter.text = "+${product.bonus.commonFiniteBoostersAmount}"
                    qteAdBadge.isVisible = true
                    qteProgress.colorResId = R.color.deep_carmine_pink
                    qteIcon.setImageResource(
                        when (product.bonus.finiteType) {
                            FiniteType.UNDOS -> R.drawable.undo_badge_bg
                            FiniteType.Hint -> R.drawable.hint_badge_bg
                            FiniteType.Shuffle -> R.drawable.shuffle_badge_bg
                            else -> R.drawable.ic_qte_coin
                        }
                    )
                } else {
                    // Coin
                    qteCounter.isVisible = false
                    qteAdBadge.isVisible = false
                    qteProgress.colorResId = R.color.fulvous
                    qteIcon.setImageResource(R.drawable.ic_qte_coin)
                }
                // Smoothing is set only when the icon drawable is a BitmapDrawable; other drawable
                // types are left as they are.
                val iconDrawable = qteIcon.drawable
                if (iconDrawable != null) {
                    val bitmapDrawable = iconDrawable as? BitmapDrawable
                    bitmapDrawable?.apply {
                        isFilterBitmap = true
                        setAntiAlias(true)
                    }
                }
            }
            // The bar starts full on each show; if the timer starts, it animates from the status's
            // timeProgress instead.
            binding.qteProgress.progress = 1f
            if (!newStatus.isPaused) {
                startPulse()
                startTimer(newStatus)
            }
        } else if (!newStatus.isVisible && status?.isVisible == true) {
            // Hide QTE
            slideQte(false)
            // Hiding and pausing both cancel and drop the timer and pulse, while only hiding
            // slides the view out.
            timerAnimator?.cancelWithoutNotification()
            timerAnimator = null
            pulseSet?.cancelWithoutNotification()
            pulseSet = null
        } else if (newStatus.isPaused && status?.isPaused != true && status?.isVisible == true) {
            // Pause QTE
            timerAnimator?.cancelWithoutNotification()
            timerAnimator = null
            pulseSet?.cancelWithoutNotification()
            pulseSet = null
        } else if (!newStatus.isPaused && status?.isPaused == true && status?.isVisible == true) {
            // Unpause QTE
            startPulse()
            // Resuming restarts the timer from the new status's timeProgress, not from where it
            // was cancelled.
            startTimer(newStatus)
        }

        // Stored after the branches, because they read the old value through status.
        status = newStatus
    }

    fun startPulse() {
        // The previous pulse is cancelled first, so two loops never animate the same view.
        pulseSet?.cancelWithoutNotification()
        val binding = binding ?: return

        val rotationAnimation =
            ObjectAnimator.ofFloat(binding.qte, View.ROTATION, 0f, 5f, -5f, 9f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 833L
            }
        val scaleAnimation =
            binding.qte.scaleAnimator(1f, 0.9f, 1.09f, 0.97f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 833L
            }
        val pause = delayAnimator(2000L)
        pulseSet = AnimatorSet().apply {
            startDelay = 250
            // Rotation and scale run together, followed by a 2000 ms idle gap; with the 250 ms
            // start delay, one cycle lasts about 3083 ms.
            play(rotationAnimation).with(scaleAnimation).before(pause)
            doOnEnd {
                // Loops by restarting itself only while the latest status is visible and not
                // paused; status is read when the cycle ends.
                if (status?.isVisible == true && status?.isPaused == false)
                    it.start()
            }
        }
        pulseSet?.start()
    }

    fun startTimer(qteStatus: QteStatus) {
        timerAnimator?.cancelWithoutNotification()
        // Runs from the status's current timeProgress down to 0 over showTime milliseconds; for
        // example, 0.5 over 5000 ms drains the remaining half in 5 s.
        timerAnimator = ValueAnimator.ofFloat(qteStatus.timeProgress, 0f).apply {
            interpolator = LinearInterpolator()
            duration = qteStatus.showTime
            // The binding is read on each frame, so updates after destroy are dropped.
            addUpdateListener { binding?.qteProgress?.progress = it.animatedValue as Float }
            start()
        }
    }

    fun slideQte(visible: Boolean) {
        slideAnimator?.cancelWithoutNotification()
        val binding = binding ?: return

        // Distance that moves the view just past the root's right edge; for example, a root width
        // of 1080 and a left of 900 give 182 px.
        val size = binding.rootView.width - binding.qte.left + 2f
        val open = visible
        val startX = if (open) size else 0f
        if (open) {
            binding.qte.isVisible = true
            // Opening jumps to the offscreen position first; closing starts from the current
            // translationX, so an interrupted slide reverses from where it stopped.
            binding.qte.translationX = startX
        }
        val endX = if (open) 0f else size
        slideAnimator = ObjectAnimator.ofFloat(
            binding.qte,
            View.TRANSLATION_X,
            binding.qte.translationX,
            endX
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 250L

            // After a close finishes, the view is made invisible but keeps its layout space; an
            // open leaves it visible.
            addListener(onStart = {},
                onEnd = {
                    slideAnimator = null
                    if (open.not())
                        binding.qte.isInvisible = true
                },
                onCancel = {},
                onRepeat = {}
            )
            start()
        }
    }

    // endregion

    // region teardown

    fun destroy() {
        // Cancels all three animators and drops the binding; status is kept, so after a later
        // setup the next status is compared with the last one applied.
        slideAnimator?.cancelWithoutNotification()
        slideAnimator = null
        pulseSet?.cancelWithoutNotification()
        pulseSet = null
        timerAnimator?.cancelWithoutNotification()
        timerAnimator = null
        binding = null
    }

    // endregion

}
