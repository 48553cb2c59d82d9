/*
 * Drives a tutorial overlay on the robbery wheel dialog by playing an enter or an exit animation
 * set over its views. onViewCreated must be called first: it stores the binding, captures the
 * bottom edges of the card and woman views once they are laid out, and registers a destroy
 * observer that cancels the animator and drops the binding. start builds four animators from those
 * measurements and plays them together as one set. When an enter finishes, a runnable is posted on
 * the root that calls start(false) after 3000 ms, so the overlay closes without user input.
 */
package com.jalralix.threetiles.wheel.robbery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import javax.inject.Inject

class RobberyTutorialAnimation @Inject constructor() {

    /**
     * Null before onViewCreated and after destroy; start returns early while it is null, so no
     * animation runs.
     */
    var binding: DialogRobberyWheelBinding? = null
    /**
     * These stay 0 until a layout pass is measured, and a slide started before then runs from 0 to
     * 0 and does not move.
     */
    var cardBottom = 0f
    var womanBottom = 0f
    /**
     * Holds the running set so a new start can cancel it and onDestroy can stop it.
     */
    var animator: Animator? = null
    /**
     * Holds the last auto-close runnable posted after an enter completes.
     */
    var delayedHide: Runnable? = null

    /**
     * Runs when the whole set starts: picks the open or close sound by direction, then passes the
     * direction to startAction.
     */
    private class SoundStartListener(
        private val enter: Boolean,
        private val soundEffectPlayer: SoundEffectPlayer,
        private val startAction: ((Boolean) -> Unit)?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            if (enter) {
                soundEffectPlayer.play(SoundEffect.WheelRobberyTutorialOpen)
            } else {
                soundEffectPlayer.play(SoundEffect.WheelRobberyTutorialClose)
            }
            startAction?.invoke(enter)
        }

        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    fun onViewCreated(
        binding: DialogRobberyWheelBinding,
        lifecycle: Lifecycle
    ) {
        this.binding = binding

        val root = binding.root
        // Bottoms can be read directly only when a layout has finished and none is pending;
        // otherwise they are read on the next layout change.
        if (root.isLaidOut && !root.isLayoutRequested) {
            cardBottom = binding.tvRobberyCard.bottom.toFloat()
            womanBottom = binding.imvWoman.bottom.toFloat()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first means the bottoms are captured once, not on every
                    // later layout of the root.
                    v.removeOnLayoutChangeListener(this)
                    cardBottom = binding.tvRobberyCard.bottom.toFloat()
                    womanBottom = binding.imvWoman.bottom.toFloat()
                }
            })
        }

        // Tied to the lifecycle passed in, so the set and the binding are not kept past destroy.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                animator?.cancelWithoutNotification()
                animator = null
                this@RobberyTutorialAnimation.binding = null
            }
        })
    }

    fun start(
        enter: Boolean,
        soundEffectPlayer: SoundEffectPlayer,
        startAction: ((Boolean) -> Unit)? = null,
        endAction: ((Boolean) -> Unit)? = null
    ) {
        // Cancelling an Animator still calls onAnimationEnd on its listeners, so the previous
        // set's end callbacks run before the new set is built.
        animator?.cancel()

        val binding = this.binding ?: return
        val startAlpha = if (enter) 0f else 1f
        val endAlpha = if (enter) 1f else 0f
        val startScale = if (enter) 0f else 1f
        val endScale = if (enter) 1f else 0f

        val dimViewAnimator = binding.dimView.alphaAnimator(startAlpha, endAlpha)
            .apply {
                duration = 150L
                // On exit the dim waits 500 ms, the length of the woman slide, so the exit set
                // lasts 500 + 150 = 650 ms.
                startDelay = if (enter) 0L else 500L
                interpolator = AccelerateInterpolator()
                addListener(DimFadeEndListener(enter, binding))
                addListener(DimViewHideListener(enter, binding))
            }
        // Slides between minus the woman's bottom and 0. For example, with womanBottom 600 an
        // enter runs from -600 to 0, and an exit runs from 0 to -600.
        val womanSlideAnimator = ValueAnimator.ofFloat(
            if (enter) -womanBottom else 0f,
            if (enter) 0f else -womanBottom
        )
            .apply {
                duration = 500L
                // The overshoot on enter carries the value past 0 and settles back; exit speeds up
                // instead.
                interpolator = if (enter) OvershootInterpolator(1.5f) else AccelerateInterpolator(1.5f)
                addListener(WomanRopeShowListener(enter, binding))
                addListener(WomanVisibilityEndListener(enter, binding))
                addUpdateListener(RobberyRopeUpdateListener(this@RobberyTutorialAnimation, binding, 1))
            }
        val cardSlideAnimator = ValueAnimator.ofFloat(
            if (enter) -cardBottom else 0f,
            if (enter) 0f else -cardBottom
        )
            .apply {
                // Runs from 200 ms to 600 ms, so the card settles after the woman, which ends at
                // 500 ms.
                startDelay = 200L
                duration = 400L
                interpolator = if (enter) OvershootInterpolator(1.5f) else AccelerateInterpolator(1.5f)
                addListener(CardVisibilityStartListener(enter, binding))
                addListener(CardVisibilityEndListener(enter, binding))
                addUpdateListener(RobberyRopeUpdateListener(this@RobberyTutorialAnimation, binding, 0))
            }
        val spinHintAnimator = binding.spinHint.scaleAnimator(startScale, endScale)
            .apply {
                duration = 300L
                startDelay = 200L
                interpolator = if (enter) DecelerateInterpolator(1.5f) else AccelerateInterpolator(1.5f)
                addListener(SpinHintPivotListener(binding, enter))
                addListener(SpinHintHideListener(enter, binding))
            }

        // The set ends with its longest child: at 600 ms on enter (the card) and at 650 ms on exit
        // (the delayed dim).
        animator = AnimatorSet().apply {
            playTogether(dimViewAnimator, womanSlideAnimator, cardSlideAnimator, spinHintAnimator)
            addListener(SoundStartListener(enter, soundEffectPlayer, startAction))
            addListener(AnimationEndListener(enter, binding, endAction, this@RobberyTutorialAnimation, soundEffectPlayer))
        }.apply { start() }
    }

    private class AnimationEndListener(
        private val enter: Boolean,
        private val binding: DialogRobberyWheelBinding,
        private val endAction: ((Boolean) -> Unit)?,
        private val animation: RobberyTutorialAnimation,
        private val soundEffectPlayer: SoundEffectPlayer

    ) : Animator.AnimatorListener {
        /**
         * Only an enter re-enables the buttons and schedules the auto-close; endAction is called
         * for both directions.
         */
        override fun onAnimationEnd(animator: Animator) {
            if (enter) {
                binding.spinBtn.isClickable = true
                binding.exitBtn.isClickable = true
                // Play the closing animation automatically after a pause
                binding.root.postDelayed(DelayedHideRunnable(animation, soundEffectPlayer, endAction).also { animation.delayedHide = it }, 3000)
            }
            endAction?.invoke(enter)
        }

        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * The enter's endAction is passed on as the close's startAction, so the same callback fires
     * again, with false, when the close begins.
     */
    private class DelayedHideRunnable(
        private val animation: RobberyTutorialAnimation,
        private val soundEffectPlayer: SoundEffectPlayer,
        private val startAction: ((Boolean) -> Unit)?
    ) : Runnable {
        override fun run() {
            // No endAction is passed, so nothing is invoked when the auto-close finishes.
            animation.start(false, soundEffectPlayer, startAction)
        }
    }

}
