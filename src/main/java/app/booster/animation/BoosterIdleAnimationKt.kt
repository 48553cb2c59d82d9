/*
 * Builds the looping idle wobble for the one to three booster views of the triple-bonus dialog.
 * For each booster it makes scaleX, scaleY, rotation and translationY animators, staggered by
 * index, and collects them in one list that plays together. That set is followed by a one-second
 * delayAnimator inside an outer AnimatorSet, whose listener calls start() again when it ends. The
 * scale keyframes end at 1.0 and the rotation keyframes end at initialRotation, so each pass
 * finishes where it began.
 */
package app.booster.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator
import extensions.addTo
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogTripleBonusBinding
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.animation.objectAnimator
import java.util.LinkedList

fun buildBoostersIdleAnimation(
    binding: DialogTripleBonusBinding,
    boosterTypeByIndex: Map<Int, BoosterType>,
    initialRotation: Float
): Animator {
    // Only the first boosterTypeByIndex.size views are animated; subList throws
    // IndexOutOfBoundsException if the map holds more than three entries.
    val boosters = listOf(binding.booster1, binding.booster2, binding.booster3)
        .subList(0, boosterTypeByIndex.size)
    val animators = LinkedList<Animator>()

    boosters.forEachIndexed { index, boosterRoot ->
        val delay = index * 5 * 33L // 5 frames delay

        val scaleXAnimator =
            keyFrameAnimatorByFrames(
                "scaleX",
                0 to 1.0f,
                5 to 1.10f,
                10 to 0.949f,
                15 to 1.101f,
                21 to 1.0f
            ).apply {
                startDelay = delay
                // 21 frames at 33 ms each gives 693 ms, so the animator runs through all of its
                // keyframes.
                duration = 693L // 21 frames
                interpolator = LinearInterpolator()
                // The keyframe animator is built without a target view, so this listener copies
                // each value onto the booster.
                addUpdateListener { boosterRoot.scaleX = it.animatedValue as Float }
                addTo(animators)
            }

        val scaleYAnimator =
            keyFrameAnimatorByFrames(
                "scaleY",
                0 to 1.0f,
                5 to 0.94f,
                10 to 1.066f,
                15 to 0.911f,
                21 to 1.0f
            ).apply {
                startDelay = delay
                duration = 693L // 21 frames
                interpolator = LinearInterpolator()
                addUpdateListener { boosterRoot.scaleY = it.animatedValue as Float }
                addTo(animators)
            }

        val rotationAnimator =
            keyFrameAnimatorByFrames(
                "rotation",
                0 to initialRotation,
                7 to initialRotation + 5.4f,
                14 to initialRotation + -3.3f,
                22 to initialRotation
            ).apply {
                startDelay = delay
                duration = 726L // 22 frames
                interpolator = LinearInterpolator()
                addUpdateListener { boosterRoot.rotation = it.animatedValue as Float }
                addTo(animators)
            }

        // The offsets are computed from the view height once, when this function runs. A view
        // whose height is still 0 at that moment gets no vertical movement.
        val translationYAnimator = objectAnimator(
            boosterRoot,
            View.TRANSLATION_Y,
            0 to 0f,
            5 to (boosterRoot.height * 0.15f),
            11 to (-boosterRoot.height * 0.2f),
            16 to (boosterRoot.height * 0.15f),
            22 to 0f
        ).apply {
            startDelay = delay
            duration = 726L // 22 frames
            interpolator = LinearInterpolator()
            addTo(animators)
        }
    }

    val boostersIdleAnimationSet = AnimatorSet().apply {
        playTogether(animators)
    }
    val delayAnimator = delayAnimator(1000L)
    return AnimatorSet().apply {
        // With three boosters, one pass has 330 + 726 = 1056 ms of motion, then the 1000 ms pause,
        // before it restarts.
        playSequentially(boostersIdleAnimationSet, delayAnimator)
        // Restart the whole sequence when it ends, so the idle animation loops
        addListener(object : Animator.AnimatorListener {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag stops cancel()
            // from restarting the loop. onAnimationStart clears it, so a later start() loops
            // again.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) start()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
}
