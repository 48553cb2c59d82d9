/*
 * Plays an optional grade-up sound on the first update of the streak progress animation, then
 * removes itself from that animation so the sound plays once.
 */
package app.streak

import android.animation.ValueAnimator
import app.sound.SoundEffect

class StreakGradeListener(
	val grade: SoundEffect?,
	val plugin: StreakProgressPlugin,
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		if (animation.animatedFraction >= 0) {
			grade?.let { plugin.soundEffectPlayer.play(it) }

			// remove itself after the first update
			plugin.streakProgress.progress.removeUpdateListener(this)
		}
	}
}
