/*
 * Shows chest progress as a clipped bar split by dividers, with a bird marker that moves along the
 * bar and a Lottie chest on the end. setProgress sets the bar and bird at once and stores progress
 * and max. The play methods then animate one step from the stored progress to progress + 1. Only
 * one step animation is kept in currentAnimator: each new one cancels the last, and so does
 * detaching the view. The open variant then swaps the bird for its opening animation and calls
 * onChestOpenedListener.
 */
package com.jalralix.threetiles.chest.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.chest.data.ChestType
import chestprogress.ChestProgressAnimatorListener
import chest.progress.ChestProgressLevelListener
import com.jalralix.threetiles.databinding.ViewChestProgressBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import app.lottie.doOnEndOnce
import tile.master.connect.matching.game.R

class GarlaLinProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Called once the bird-opening animation that follows playOpenChestAnimation has ended.
     */
    var onChestOpenedListener: () -> Unit = {}

    private val binding = ViewChestProgressBinding.inflate(LayoutInflater.from(context), this, true)

    private val dividerWidth: Int
    private val dividerHeight: Int
    private val birdMaxTranslation: Float

    /**
     * Last values given to setProgress, which are the start point for the step animation; max
     * starts at 0, so the first setProgress call always counts as a change of max.
     */
    private var progress = DEFAULT_PROGRESS
    private var max = 0
    /**
     * The running step animation, if any; set to null in its end callback.
     */
    private var currentAnimator: Animator? = null

    init {
        dividerWidth = resources.getDimensionPixelSize(R.dimen.level_chest_progress_divider_width)
        dividerHeight = resources.getDimensionPixelSize(R.dimen.level_chest_progress_divider_height)
        birdMaxTranslation = resources.getDimension(R.dimen.level_chest_bird_max_translation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any step animation so it does not keep driving views after detach.
        currentAnimator?.cancelWithoutNotification()
    }

    fun pauseAnimation() {
        binding.chest.pauseAnimation()
    }

    fun playIdleAnimation() {
        binding.chest.playAnimation()
    }

    fun playProgressAnimation() {
        // Any earlier step is cancelled first, so two sets never move the bar and bird at once.
        currentAnimator?.cancelWithoutNotification()
        val animatorSet = createProgressAnimatorSet()
        currentAnimator = animatorSet
        currentAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
            }
        })
        currentAnimator?.start()
    }

    fun playOpenChestAnimation() {
        currentAnimator?.cancelWithoutNotification()
        val animatorSet = createProgressAnimatorSet()
        currentAnimator = animatorSet
        currentAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null

                // The bird is made invisible rather than gone, and birdOpen takes its x, so the
                // opening animation plays where the step ended.
                binding.birdOpen.isVisible = true
                binding.bird.isInvisible = true

                binding.birdOpen.translationX = binding.bird.translationX
                binding.birdOpen.playAnimation()
                binding.birdOpen.doOnEndOnce { onChestOpenedListener.invoke() }
            }
        })
        currentAnimator?.start()
    }

    fun setChestType(chestType: ChestType) {
        binding.run {
            chest.setAnimation(
                when (chestType) {
                    ChestType.Silver -> "lottie/chest/chest_small_silver.json"
                    ChestType.Gold -> "lottie/chest/chest_small_gold.json"
                    ChestType.Violet -> "lottie/chest/chest_small_violette.json"
                    ChestType.Wheel -> "lottie/chest/chest_small_robbery.json"
                }
            )
            // The Wheel chest uses its own offset resources; every other type shares one pair.
            chest.translationX = if (chestType == ChestType.Wheel) {
                resources.getDimension(R.dimen.level_chest_wheel_translationX)
            } else {
                resources.getDimension(R.dimen.level_chest_translationX)
            }

            chest.translationY = if (chestType == ChestType.Wheel) {
                resources.getDimension(R.dimen.level_chest_wheel_translationY)
            } else {
                resources.getDimension(R.dimen.level_chest_translationY)
            }
        }
    }

    fun setProgress(progress: Int, max: Int) {
        // ClipDrawable levels run 0..10000, so progress 2 of max 5 gives 2 / 5 * 10000 = 4000, or
        // 40% shown; the result is clamped to that range.
        if (binding.progressBg.background != null) {
            (binding.progressBg.background as? ClipDrawable)?.level =
                (progress.toFloat() / max * 10000).toInt().coerceIn(0, 10000)
        }

        // Dividers are rebuilt only when max changes and the divider count differs; max 5 needs 4
        // dividers.
        if (this.max != max) {
            val dividersCount = max - 1
            if (dividersCount != binding.dividers.childCount) {
                binding.dividers.removeAllViews()
                if (dividersCount > 0) {
                    // Integer spacing between dividers: a bar 500 px wide with max 5 gives 100 px,
                    // so the dividers are centred at 100, 200, 300 and 400 px.
                    val dividerOffset =
                        (binding.progressBg.layoutParams.width / max)
                    for (i in 0 until dividersCount) {
                        val divider = View(context)
                        divider.setBackgroundResource(R.drawable.win_progress_divider)
                        divider.layoutParams =
                            LayoutParams(dividerWidth, dividerHeight).apply {
                                leftMargin = (i + 1) * dividerOffset - dividerWidth / 2
                            }
                        binding.dividers.addView(divider)
                    }
                }
            }
        }

        // At progress 0 the bird's translation is left as it is.
        if (progress != DEFAULT_PROGRESS) {
            binding.bird.translationX = calculateBirdTranslation(progress, max)
        }

        this.progress = progress
        this.max = max
    }

    // <editor-fold desc="Private API">

    private fun createProgressAnimatorSet(): AnimatorSet {
        val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 433
            duration = 1000
            interpolator = LinearInterpolator()
        }

        val clipDrawable = binding.progressBg.background as? ClipDrawable

        // The bar's level is animated from its current value toward the level for progress + 1,
        // e.g. 10000 * 3 / 5 = 6000 when going from 2 to 3 of 5.
        progressAnimator.addUpdateListener(
            ChestProgressLevelListener(
                clipDrawable,
                clipDrawable?.level ?: 0,
                (10000f * (progress + 1) / max)
            )
        )

        // The target is the divider position of the next step; the stored progress field is not
        // advanced here.
        val birdTranslation = calculateBirdTranslation(progress + 1, max)

        val birdAnimator = ObjectAnimator.ofFloat(
            binding.bird,
            View.TRANSLATION_X,
            binding.bird.translationX,
            birdTranslation
        ).apply {
            // Same delay, duration and interpolator as the bar animation, so the bird and the bar
            // edge move together.
            startDelay = 433
            duration = 1000
            interpolator = LinearInterpolator()
        }

        return AnimatorSet().apply {
            playTogether(progressAnimator, birdAnimator)
            addListener(ChestProgressAnimatorListener(this@GarlaLinProgressView))
        }
    }

    /**
     * Step 0 maps to 0 and step max to the fixed end offset. Any other step maps to the divider
     * centre: width 500, max 5, step 3 and a 4 px divider give 1500 / 5 - 2 = 298.
     */
    private fun calculateBirdTranslation(progress: Int, max: Int) =
        when (progress) {
            0 -> {
                0f
            }
            max -> {
                birdMaxTranslation
            }
            else -> {
                (binding.progressBg.layoutParams.width * progress).toFloat() / max -
                    dividerWidth * 0.5f
            }
        }

    // </editor-fold>

    companion object {
        const val DEFAULT_PROGRESS = 0
    }
}
