/*
 * Handles a grade change with one sequence: slide the streak view in if it is hidden, play its
 * progress animation, then after a one-second pause slide it back down. A rising grade first
 * attaches a one-shot sound listener, and a listener on the whole set hides the view and reports
 * completion.
 */
package app.streak

import android.animation.AnimatorSet
import android.view.animation.AccelerateInterpolator
import app.sound.SoundEffect
import com.jalralix.threetiles.utils.animation.asAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.translationYAnimator
import evbeza.GradeChange

class StreakGradeUpdateCallback(
	val plugin: StreakProgressPlugin,
) : (GradeChange) -> Unit {

	override fun invoke(streakGradeUpdate: GradeChange) {
		// With warnAnimator cleared, its restart listener finds null and stops looping the
		// warning.
		plugin.warnAnimator?.cancelWithoutNotification()
		plugin.warnAnimator = null

		plugin.streakProgress.updateStreakInfo(streakGradeUpdate)

		val moveAnimator = plugin.createProgressAnimator()

		// play the grade-up sound once the progress animation starts
		if (streakGradeUpdate.currentGrade - streakGradeUpdate.prevGrade > 0) {
			// Grades 1 to 3 each have their own sound; any other rising grade still attaches the
			// listener, which then plays nothing.
			val gradeSound = when (streakGradeUpdate.currentGrade) {
				1 -> SoundEffect.StreakGradeUp1
				2 -> SoundEffect.StreakGradeUp2
				3 -> SoundEffect.StreakGradeUp3
				else -> null
			}
			plugin.streakProgress.progress.addAnimatorUpdateListener(StreakGradeListener(gradeSound, plugin))
		}

		val progressAnimator = plugin.streakProgress.progress.asAnimator()

		val hideAnimator = plugin.streakProgress.translationYAnimator(
			0F,
			plugin.getDistanceToBottom()
		)
		hideAnimator.interpolator = AccelerateInterpolator()
		hideAnimator.duration = 250
		hideAnimator.startDelay = 1_000
		hideAnimator.addListener(HideTranslationListener(plugin))

		val totalAnimator = AnimatorSet()
		totalAnimator.playSequentially(moveAnimator, progressAnimator, hideAnimator)
		totalAnimator.addListener(ProgressSequenceListener(plugin))
		totalAnimator.addListener(StreakHideListener(plugin))
		totalAnimator.start()
	}
}
