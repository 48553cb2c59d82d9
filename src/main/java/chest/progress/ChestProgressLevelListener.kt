/*
 * Sets a clip drawable's level on each frame from the animated value through InterpolationUtils,
 * using fromLevel and toLevel. A null drawable makes updates do nothing, and the animator must
 * yield Float values or the cast throws.
 */
package chest.progress

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import util.InterpolationUtils

class ChestProgressLevelListener(
	val drawable: ClipDrawable?,
	val fromLevel: Int,
	val toLevel: Float
) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(it: ValueAnimator) {
		with(it.animatedValue as Float) {
			drawable?.let { drawable ->
				drawable.level = InterpolationUtils.interpolate(
					toLevel,
					fromLevel.toFloat(),
					this,
					fromLevel.toFloat()
				).toInt()
			}
		}
	}
}
