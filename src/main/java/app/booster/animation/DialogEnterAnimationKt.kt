/*
 * Builds the entry animation of the triple-bonus dialog. The root view fades from transparent to
 * opaque over 200 ms, and only after that do the boosters pop in. Each of the first
 * boosterTypeByIndex.size boosters gets a scale and a rotation keyframe animator, offset by 165 ms
 * per index. All of these run together as the second step of a sequential AnimatorSet.
 */
package app.booster.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import extensions.addTo
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogTripleBonusBinding
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.scale
import java.util.LinkedList

fun buildDialogEnterAnimation(
    binding: DialogTripleBonusBinding,
    boosterTypeByIndex: Map<Int, BoosterType>,
    initialRotation: Float
): Animator {

    val backgroundEnterAnimator =
        ObjectAnimator.ofFloat(binding.root, View.ALPHA, 0f, 1f).apply {
            duration = 200L // 6 frames
            interpolator = LinearInterpolator()
        }

    val boostersEnterAnimators = LinkedList<Animator>()
    val boosters = listOf(
        binding.booster1,
        binding.booster2,
        binding.booster3
    ).subList(0, boosterTypeByIndex.size)

    boosters.forEachIndexed { index, boosterRoot ->
        val delay = index * 5 * 33L // 5 frames delay

        // This is set before the set starts, so the boosters stay at scale 0 during the background
        // fade and during their own start delay.
        boosterRoot.scale(0f)

        val scaleAnimator =
            keyFrameAnimatorByFrames(
                "scale",
                0 to 0f, // 0ms
                6 to 1.11f,  // 198ms
                11 to 1f     // 363ms
            ).apply {
                startDelay = delay
                // Scale overshoots to 1.11 at frame 6 and settles at 1 by frame 11, which is 363
                // ms.
                duration = 363L // 11 frames
                interpolator = LinearInterpolator()
                addUpdateListener { boosterRoot.scale(it.animatedValue as Float) }
                addTo(boostersEnterAnimators)
            }

        val rotationAnimator =
            keyFrameAnimatorByFrames(
                "rotation",
                0 to initialRotation,
                5 to initialRotation + 26.7f,
                9 to initialRotation + -5.2f,
                14 to initialRotation,
                17 to initialRotation, // Hold at initial rotation for last 3 frames
            ).apply {
                startDelay = delay
                // Rotation is back at initialRotation by frame 14 (462 ms) and is held there until
                // frame 17, so it outlasts the scale animator. With three boosters the last one
                // finishes at 200 + 330 + 561 = 1091 ms.
                duration = 561L // 17 frames
                interpolator = LinearInterpolator()
                addUpdateListener { boosterRoot.rotation = it.animatedValue as Float }
                addTo(boostersEnterAnimators)
            }
    }

    val boostersAnimator = AnimatorSet().apply {
        playTogether(boostersEnterAnimators)
    }

    return AnimatorSet().apply {
        playSequentially(backgroundEnterAnimator, boostersAnimator)
    }
}
