/*
 * Starts the streak warning: the view slides in if it is hidden, then shakes, pulses in scale and
 * flashes its mask together, then waits two seconds. The shake-and-wait part is stored as the
 * plugin's warnAnimator. Its restart listener starts it again at each end, so the warning loops
 * until warnAnimator is cleared.
 */
package app.streak

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.scaleAnimator
import evbeza.GradeChange

class StreakProgressCallback(
	val plugin: StreakProgressPlugin,
) : (GradeChange) -> Unit {

	override fun invoke(streakGradeUpdate: GradeChange) {
		plugin.warnAnimator?.cancelWithoutNotification()
		plugin.warnAnimator = null

		plugin.streakProgress.updateStreakInfo(streakGradeUpdate)

		val moveAnimator = plugin.createProgressAnimator()

		// Rotation keyframes in degrees, evenly spaced over one second after a 265 ms delay. They
		// begin and end at 0, so each loop starts unrotated.
		val rotateAnimator = ObjectAnimator.ofFloat(
			plugin.streakProgress, View.ROTATION,
			0F, 2F, -3F, 3F, 0F, 3F, 0F, 3F, 0F, 3F, 0F
		)
		rotateAnimator.interpolator = LinearInterpolator()
		rotateAnimator.startDelay = 265
		rotateAnimator.duration = 1_000

		val scaleAnimator = plugin.streakProgress.scaleAnimator(
			1F, 0.94F, 1F, 0.94F, 1F, 0.94F, 1F
		)
		scaleAnimator.interpolator = LinearInterpolator()
		scaleAnimator.startDelay = 300
		scaleAnimator.duration = 1_000

		// Mask alpha rises to 0.54, holds there and returns to 0 over 1.5 s; the hide listener
		// makes the mask invisible when the fade ends.
		val alphaAnimator = plugin.streakProgress.mask.alphaAnimator(
			0F, 0.54F, 0.54F, 0.54F, 0.54F, 0.54F, 0F
		)
		alphaAnimator.interpolator = LinearInterpolator()
		alphaAnimator.startDelay = 150
		alphaAnimator.duration = 1_500
		alphaAnimator.addListener(StreakMaskShowListener(plugin))
		alphaAnimator.addListener(StreakMaskHideListener(plugin))

		val waitAnimator = delayAnimator(2_000)

		val parallelAnimator = AnimatorSet()
		parallelAnimator.playTogether(rotateAnimator, scaleAnimator, alphaAnimator)

		val finalAnimator = AnimatorSet()
		finalAnimator.playSequentially(parallelAnimator, waitAnimator)
		finalAnimator.addListener(DimFadeEndListener(plugin))
		finalAnimator.addListener(StreakWarnRestartListener(plugin))

		// Only the shake-and-wait set is stored, so the slide-in never repeats when the loop
		// restarts.
		plugin.warnAnimator = finalAnimator

		val totalAnimator = AnimatorSet()
		totalAnimator.playSequentially(moveAnimator, finalAnimator)
		totalAnimator.start()
	}
}
