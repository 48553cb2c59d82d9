/*
 * Builds one Animator that plays a collect effect in two phases, one after the other. In the first
 * phase, all tile animations run together. The center tile only bounces in scale. Every other tile
 * pulses in scale and slides by translation, first onto the center tile's position and then onto
 * the position of the tile that puzzleIndices names for it. The second phase fades all tiles out,
 * fades the completion views in and starts the Lottie explosion. Each value is written onto a view
 * through PuzzleViewAnimationListener, and nothing runs until the caller starts the returned
 * animator.
 */
package com.jalralix.threetiles.collections.progress

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.addListener
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.animation.scaleAnimator
import extensions.addTo
import java.util.LinkedList

fun buildCollectAnimation(
    puzzleViews: List<PuzzleView>,
    puzzleIndices: List<Int>,
    centerPuzzle: PuzzleView,
    completeCollectionViews: List<View>,
    explode: LottieAnimationView,
): Animator {
    // Animators for the first phase go into startAnimations and those for the second into
    // showCompleted. Each list is later played together inside its own phase.
    val startAnimations = LinkedList<Animator>()
    val showCompleted = LinkedList<Animator>()
    puzzleViews.forEachIndexed { index, view ->
        val imageHidingAnim = view.alphaAnimator(1f, 0f)
        imageHidingAnim.duration = 499L // 15 * 33.3f
        imageHidingAnim.addTo(showCompleted)
        // The tile is made INVISIBLE once its fade ends, so it stays hidden after the animation.
        imageHidingAnim.addListener(
            onEnd = {
                view.visibility = View.INVISIBLE
            }
        )

        // Tiles are compared to centerPuzzle with ==. The matched tile skips the travel animations
        // but is still faded out above.
        if (view == centerPuzzle) {
            centerPuzzle.scaleAnimator(1f, 1.17f, 0.9f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 133L
                duration = 666L // 20 * 33.3f
            }.addTo(startAnimations)
        } else {
            // Pulsing scale, delayed by two frames per tile
            val scaleDelay = (index * 2 * 33.333332f).toLong()
            val scaleXAnim = keyFrameAnimatorByFrames(
                "scaleX",
                0 to 1f,
                5 to 1.06f,
                10 to 0.96f,
                15 to 1f,
                21 to 0.96f,
                26 to 1.06f,
                32 to 1f
            ).apply {
                // For index 3 the delay is (3 * 2 * 33.33) = 199 ms and the duration is 1066 - 199
                // = 867 ms. Each tile's pulse therefore ends at about 1066 ms whatever its delay.
                startDelay = scaleDelay
                duration = 1066L - startDelay // 32 * 33.3f
                interpolator = AccelerateDecelerateInterpolator()
                // Codes 4 and 5 make the listener write scaleX and scaleY onto the tile.
                addUpdateListener(PuzzleViewAnimationListener(view, 4))
            }

            val scaleYAnim = keyFrameAnimatorByFrames(
                "scaleY",
                0 to 1f,
                5 to 1.06f,
                10 to 0.96f,
                15 to 1f,
                21 to 0.96f,
                26 to 1.06f,
                32 to 1f
            ).apply {
                startDelay = scaleDelay
                duration = 1066L - startDelay // 32 * 33.3f
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(PuzzleViewAnimationListener(view, 5))
            }

            AnimatorSet().apply {
                playTogether(scaleXAnim, scaleYAnim)
            }.addTo(startAnimations)

            // Move to the center puzzle first, then to the target slot
            val targetPuzzle = puzzleViews[puzzleIndices[index]]
            val animatorX1 = ValueAnimator.ofFloat(
                0f,
                centerPuzzle.x - view.x,
            ).apply {
                addUpdateListener(PuzzleViewAnimationListener(view, 0))
            }
            val animatorY1 = ValueAnimator.ofFloat(
                0f,
                centerPuzzle.y - view.y,
            ).apply {
                addUpdateListener(PuzzleViewAnimationListener(view, 1))
            }

            // The second leg starts from the end value of the first, so the tile does not jump
            // between legs.
            val animatorX2 = ValueAnimator.ofFloat(
                centerPuzzle.x - view.x,
                targetPuzzle.x - view.x
            ).apply {
                addUpdateListener(PuzzleViewAnimationListener(view, 2))
            }
            val animatorY2 = ValueAnimator.ofFloat(
                centerPuzzle.y - view.y,
                targetPuzzle.y - view.y
            ).apply {
                addUpdateListener(PuzzleViewAnimationListener(view, 3))
            }

            val propertyAnimUp = AnimatorSet().apply {
                playTogether(
                    animatorX1,
                    animatorY1
                )
            }
            val propertyAnimDown = AnimatorSet().apply {
                playTogether(
                    animatorX2,
                    animatorY2
                )
            }
            val parallel = AnimatorSet().apply {
                playSequentially(
                    propertyAnimUp,
                    propertyAnimDown
                )
            }.apply {
                // Example: index 2 gives a 100 ms delay and a duration of (466.67 - 100) = 366 ms.
                // Duration and interpolator set on an AnimatorSet apply to its child animations,
                // so each leg lasts 366 ms and the move ends at about 832 ms.
                setStartDelay((index * 50f).toLong())
                duration = (933.3333f / 2 - startDelay).toLong()
                interpolator = AccelerateDecelerateInterpolator()
            }
            parallel.addTo(startAnimations)
        }
    }
    completeCollectionViews.forEach { view ->
        view.alphaAnimator(0f, 1f).apply {
            duration = 499L // 15 * 33.3f
            // The view is made visible only when its fade-in starts, so it does not appear before
            // its alpha starts rising from 0.
            addListener(
                onStart = {
                    view.visibility = View.VISIBLE
                }
            )
        }.addTo(showCompleted)
    }

    // This phase ends when its longest child ends, and only then does onComplete begin.
    val onStart: AnimatorSet = AnimatorSet().apply {
        playTogether(startAnimations)
    }

    val onComplete = AnimatorSet().apply {
        playTogether(showCompleted)
        // The explosion starts at the beginning of the second phase, alongside the fades.
        addListener(
            onStart = {
                explode.apply {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            }
        )
    }

    val collectAnimation = AnimatorSet().apply {
        playSequentially(
            onStart,
            onComplete
        )
    }
    return collectAnimation
}
