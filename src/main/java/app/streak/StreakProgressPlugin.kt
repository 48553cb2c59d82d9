/*
 * Adds a streak progress view and a click-blocking view to a dialog fragment's constraint layout
 * and binds them to the view model's live data. Once streak handling starts, it observes warning
 * events. The grade and warning callbacks use createProgressAnimator and getDistanceToBottom to
 * move the view between its place and just below the bottom edge. warnAnimator is paused and
 * resumed with the fragment and is cancelled on exit.
 */
package app.streak

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import app.dialog.plugin.DialogPlugin
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.databinding.ViewStreakProgressBinding
import com.jalralix.threetiles.dialogs.plugin.streak_progress.StreakProgressView
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialCompositionListener
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.utils.animation.translationYAnimator

class StreakProgressPlugin(
	val soundEffectPlayer: SoundEffectPlayer,
	val addProgressToTransitionViews: Boolean,
	val position: (ConstraintSet, Int) -> Unit
) : DialogPlugin<StreakProgressPlugin2>() {
	override fun getPluginClass() = StreakProgressPlugin2::class

	lateinit var streakProgress: StreakProgressView
	lateinit var clicksBlocker: View

	/**
	 * Null when no warning loops; the restart listener reads it at each end, so clearing it ends
	 * the loop.
	 */
	var warnAnimator: AnimatorSet? = null

	override fun onViewCreated() {
		super.onViewCreated()

		val contentView = fragment.view as ConstraintLayout

		val binding = ViewStreakProgressBinding.inflate(
			LayoutInflater.from(contentView.context),
			contentView
		)

		streakProgress = binding.progress

		val progressConstraintSet = ConstraintSet()
		progressConstraintSet.clone(contentView)
		// The caller's lambda places the view by its id within a copy of the layout's constraints,
		// and that copy is then applied back to the layout.
		position.invoke(progressConstraintSet, streakProgress.id)
		progressConstraintSet.applyTo(contentView)

		if (addProgressToTransitionViews) {
			(fragment.transitionAnimateViews as MutableList<View>) += streakProgress
		}

		clicksBlocker = binding.clicksBlocker

		requiredViewModelPlugin.startHandlingStreakProgress.observe(
			fragment.viewLifecycleOwner,
			Observer {
				streakProgress.progress.addLottieOnCompositionLoadedListener(
					OrderTutorialCompositionListener(this, 3)
				)
				// This is registered inside the outer observer, so each emission of
				// startHandlingStreakProgress adds another warning observer.
				requiredViewModelPlugin.startWarnAnimation.observe(
					fragment.viewLifecycleOwner,
					Observer(StreakProgressCallback(this))
				)
			}
		)

		requiredViewModelPlugin.blockClicks.observe(
			fragment.viewLifecycleOwner,
			Observer {
				clicksBlocker.visibility = if (it) View.VISIBLE else View.GONE
			}
		)
	}

	/**
	 * This is the pixel gap from the view's top to the layout's bottom. For example, a layout
	 * bottom of 1800 and a view top of 1500 give 300.
	 */
	fun getDistanceToBottom(): Float {
		val contentView = fragment.view as ConstraintLayout
		val parentBottom = contentView.bottom
		val toTop = streakProgress.top
		return (parentBottom - toTop).toFloat()
	}

	fun createProgressAnimator(): ValueAnimator {
		// An already visible view skips the slide-in, and a 1 ms delay fills its slot in the
		// sequence.
		if (streakProgress.visibility == View.VISIBLE) {
			return delayAnimator(1)
		}

		val animator = streakProgress.translationYAnimator(
			getDistanceToBottom(),
			0F
		)
		animator.interpolator = OvershootInterpolator()
		animator.addListener(StreakShowListener(this))
		animator.duration = 400
		return animator
	}

	override fun afterAnimation(enter: Boolean) {
		super.afterAnimation(enter)

		if (!enter) {
			warnAnimator?.cancelWithoutNotification()
			warnAnimator = null
		}
	}

	override fun onPause() {
		super.onPause()
		warnAnimator?.pause()
	}

	override fun onResume() {
		super.onResume()
		warnAnimator?.resume()
	}
}
