/*
 * Builds, without starting, an animator that flies a chest view across a container and then pulses
 * a meta button. Views placed in the container by flightHelper.addViews go to
 * flightHelper.createAnimators. That list gets one extra scale animator for the button, and
 * everything runs together in a single AnimatorSet. The caller must start the returned set, and
 * when it ends the added views are removed again.
 */
package com.jalralix.threetiles.main.view.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import app.sound.SoundEffectPlayer
import app.sound.SoundEffect
import app.zenvidex.StarBurstEffect
import com.airbnb.lottie.LottieAnimationView
import javax.inject.Inject

class ChestFlightHelper @Inject constructor(
    app: Application,
    private val soundEffectPlayer: SoundEffectPlayer
) {

    private val flightHelper = StarBurstEffect(app)

    fun createAnimation(
        container: ViewGroup,
        metaButton: View,
        chestView: LottieAnimationView,
        isFastFlight: Boolean
    ): Animator {

        // Fast flights shrink the chest to 0.5 of its size, others to 0.75.
        val targetScale = if (isFastFlight) {
            FINISH_THEME_CHEST_SCALE_TUTORIAL
        } else {
            FINISH_THEME_CHEST_SCALE
        }

        val ourViews = flightHelper.addViews(
            container,
            chestView,
            0.75f
        )

        val finalSet = AnimatorSet()

        // plays the flight sounds on the chest animation's key frames
        val switchingAnimationStartedFiredAgain = { frame: Int ->
            if (frame == 5) {
                soundEffectPlayer.play(SoundEffect.ChestFlightJump)
            } else if (frame == 28) {
                soundEffectPlayer.play(SoundEffect.ChestFlightFalling)
            }
        }
        // The frame callback is handed to createAnimators, which decides when it fires;
        // toMutableList lets the button pulse be appended to the list.
        val chestFlightAnimatorList = flightHelper.createAnimators(
            container,
            ourViews,
            0,
            chestView,
            0.75f,
            targetScale,
            switchingAnimationStartedFiredAgain
        ).toMutableList()

        // Button pulse: 900 ms after the set starts, the button grows to 1.15 and back to 1 over
        // 300 ms.
        val chestsCollectedAnimator = ValueAnimator.ofFloat(1f, 1.15f, 1f).apply {
            startDelay = 900
            duration = 300
            interpolator = FastOutLinearInInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                metaButton.scaleX = value
                metaButton.scaleY = value
            }
        }
        chestFlightAnimatorList.add(chestsCollectedAnimator)

        finalSet.playTogether(chestFlightAnimatorList)
        finalSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            // Android calls onAnimationEnd after a cancel as well, so the views from addViews are
            // removed either way.
            override fun onAnimationEnd(animation: Animator) {
                flightHelper.removeViews(ourViews)
            }

            override fun onAnimationStart(animation: Animator) = Unit
        })
        return finalSet
    }

    companion object {
        private const val FINISH_THEME_CHEST_SCALE = 0.75f
        private const val FINISH_THEME_CHEST_SCALE_TUTORIAL = 0.5f
    }
}
