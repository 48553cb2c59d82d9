/*
 * Builds an AnimatorSet in which a big star and several small stars start over the counter star
 * and fly along quadratic curves from createTrailPath to the holder's icon, while keyframe
 * animators drive the big star through listeners and slide the holder's button parts. Timings are
 * written as 30 fps frames (33.3 ms each) scaled by 0.9, and fastForward only shortens the two
 * flights. Views are reset and placed as soon as the function runs, so they must already be
 * measured. The set's end hides the small stars.
 */
package app.animation3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.animation.addListener
import androidx.core.view.animation.PathInterpolatorCompat

import com.jalralix.threetiles.game.view.tray.TrayAnimatorUpdateListener
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import com.jalralix.threetiles.meta.editor.view.view.MetaWelriRoView
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.utils.view.scale

import db.EasedInterpolator
import db.EasingType

import extensions.addTo

import tile.master.connect.matching.game.R

/**
 * Curve in translation space from the view's current translation to where its centre would meet
 * the target's centre; the control point sits at 70% of the end Y and, unless isExact, 5% beyond
 * the end X. Example: translation (0, 0), view centre (300, 900) and target centre (500, 500) give
 * end (200, -400) and control (210, -280).
 */
fun createTrailPath(view: View, target: ImageView, isExact: Boolean): Path {
    val startBounds = view.getBoundsOnScreen()
    val targetBounds = target.getBoundsOnScreen()
    val endX = view.translationX + targetBounds.centerX() - startBounds.centerX()
    val endY = view.translationY + targetBounds.centerY() - startBounds.centerY()
    val controlX = if (isExact) endX else 1.05F * endX
    val controlY = 0.7F * endY
    val path = Path()
    path.moveTo(view.translationX, view.translationY)
    path.quadTo(controlX, controlY, endX, endY)
    return path
}

fun createLayerUseAnimation(
    holder: MetaEditorAdapter.LayerViewHolder,
    bigStar: View,
    smallStars: List<View>,
    counterStar: View,
    welriRoView: MetaWelriRoView,
    fastForward: Boolean,
) = AnimatorSet().apply {
    val animators = mutableListOf<Animator>()

    val counterStarBounds = counterStar.getBoundsOnScreen()

    // With fast-forward the 433 ms flight becomes 216 ms instead of 389 ms; all other timings keep
    // the fixed 0.9.
    val animationTimeFactor = if (fastForward) 0.5f else 0.9f

    bigStar.scale(1F)
    bigStar.alpha = 1F
    // Translation is set to the counter star's screen centre minus half the measured size.
    bigStar.translationX = counterStarBounds.centerX() - bigStar.measuredWidth / 2F
    bigStar.translationY = counterStarBounds.centerY() - bigStar.measuredHeight / 2F
    bigStar.visibility = View.VISIBLE

    // Built after placement because the path begins at the star's current translation.
    var trailPath: Path = createTrailPath(bigStar, holder.binding.btnIcon, isExact = true)
    ObjectAnimator.ofFloat(bigStar, View.TRANSLATION_X, View.TRANSLATION_Y, trailPath).apply {
        interpolator = EasedInterpolator(EasingType.SINE_IN_OUT)
        duration = (433L * animationTimeFactor).toLong()
        addTo(animators)
        // Called after duration is set so welriRoView receives the same timing; startDelay is
        // still 0 here.
        welriRoView.start(trailPath, bigStar, startDelay, duration)
    }


    // Frame 30 at 30 fps is about 1000 ms, hence 999 ms, which the 0.9 factor turns into 899 ms.
    keyFrameAnimatorByFrames(
        Triple(0, 1F, null),
        Triple(4, 1.767F, PathInterpolatorCompat.create(
            0.35869566F,
            0.6944444F,
            0.51086956F,
            1.0F
        )),
        Triple(13, 0.91F, PathInterpolatorCompat.create(
            0.41240877F,
            0.0F,
            0.72627735F,
            1.0F
        )),
        Triple(19, 1.244F, PathInterpolatorCompat.create(0.176F, 0.0F, 0.568F, 1.0F)),
        Triple(30, 0.78F, PathInterpolatorCompat.create(
            0.32142857F,
            0.0F,
            0.8428571F,
            1.0F
        ))
    ).apply {
        duration = (999L * 0.9F).toLong()
        addUpdateListener(
            TrayAnimatorUpdateListener(
                bigStar,
                24
            )
        )
        addTo(animators)
    }


    keyFrameAnimatorByFrames(
        Triple(0, 0F, EasedInterpolator(EasingType.QUAD_IN_OUT)),
        Triple(6, 14F, EasedInterpolator(EasingType.QUAD_IN_OUT)),
        Triple(12, -20F, EasedInterpolator(EasingType.QUAD_IN_OUT)),
        Triple(16, -15.6F, EasedInterpolator(EasingType.QUAD_IN_OUT)),
    ).apply {
        // Starts at frame 14 (419 ms) and spans the 16 keyframe frames (479 ms).
        startDelay = (466L * 0.9F).toLong()
        duration = (533L * 0.9F).toLong()
        addUpdateListener(
            TrayAnimatorUpdateListener(
                bigStar,
                25
            )
        )
        addTo(animators)
    }

    smallStars.forEachIndexed { index, smallStar ->
        smallStar.translationX =
            counterStarBounds.centerX() - smallStar.measuredWidth / 2F
        smallStar.translationY =
            counterStarBounds.centerY() - smallStar.measuredHeight / 2F
        smallStar.alpha = 1F
        smallStar.scale(1F)
        smallStar.visibility = View.VISIBLE

        // The first star's path is shared by all small stars; the Path already given to the big
        // star is untouched because a new one is assigned here.
        if (index == 0) {
            trailPath = createTrailPath(smallStar, holder.binding.btnIcon, isExact = false)
        }

        // Stagger in frames; index 1 gives 66 ms, truncated and then scaled to 59 ms.
        val delayFrames = when (index) {
            0 -> 0
            1 -> 2
            2 -> 6
            else -> 7
        }

        // 33.333332 ms is one frame at 30 fps
        val appearDelay = ((delayFrames * 33.333332F).toLong() * 0.9F).toLong()

        ObjectAnimator.ofFloat(
            smallStar,
            View.TRANSLATION_X,
            View.TRANSLATION_Y,
            trailPath
        ).apply {
            interpolator = LinearInterpolator()
            duration = (633L * animationTimeFactor).toLong()
            startDelay = appearDelay
            addTo(animators)
        }

        // Shrunk after the path is built, so each star stays hidden until its scale-in starts at
        // appearDelay.
        smallStar.scale(0F)

        val fadeDuration = (133L * 0.9F).toLong()

        scaleAnimator(smallStar, 0F, 1F).apply {
            interpolator = LinearInterpolator()
            duration = fadeDuration
            startDelay = appearDelay
            addTo(animators)
        }

        // Exit begins 20 frames after entry: index 1 gets 22 frames, 733 ms, scaled to 659 ms,
        // after its flight ends at 628 ms at normal speed.
        val starAnimationFinishFrame = delayFrames + 20
        val disappearDelay = ((starAnimationFinishFrame * 33.333332F).toLong() * 0.9F).toLong()

        scaleAnimator(smallStar, 1F, 0F).apply {
            interpolator = LinearInterpolator()
            duration = fadeDuration
            startDelay = disappearDelay
            addTo(animators)
        }

        ObjectAnimator.ofFloat(smallStar, View.ALPHA, 1F, 0F).apply {
            interpolator = LinearInterpolator()
            duration = fadeDuration
            startDelay = disappearDelay
            addTo(animators)
        }
    }

    val translation = holder.itemView.resources.getDimension(R.dimen.meta_button_translation)

    keyFrameAnimatorByFrames(
        0 to 0f,
        7 to translation,
        11 to 0f
    ).apply {
        interpolator = LinearInterpolator()
        startDelay = (433L * 0.9F).toLong()
        duration = (366L * 0.9F).toLong()
        addTo(animators)

        // Captured at start so the offset is added to the star's position at that moment, and
        // reset so the set can be replayed.
        var starStartX = 0F
        var lastValue = 0F

        addListener(onStart = {
            starStartX = bigStar.translationX
            lastValue = 0F
        }, onEnd = {
            bigStar.translationX = starStartX + lastValue
        })

        // Icon, info, background and big star move by one offset so the star rides along with the
        // button.
        addUpdateListener { va ->
            val value = va.animatedValue as Float
            holder.binding.btnIcon.translationX = value
            holder.binding.btnInfo.translationX = value
            holder.binding.bg.translationX = value
            bigStar.translationX = starStartX + value
            lastValue = value
        }
    }

    keyFrameAnimatorByFrames(
        0 to 1F,
        5 to 1.07F,
        9 to 1F
    ).apply {
        interpolator = LinearInterpolator()
        startDelay = (633L * 0.9F).toLong()
        duration = (300L * 0.9F).toLong()
        addTo(animators)
        addUpdateListener(AnimatorUpdateDispatcher(holder, 22))
    }

    // Takes the list as it is now, so all animators must already be added; only startDelay
    // staggers them.
    playTogether(animators)

    // The big star is left as it ended.
    addListener(
        onEnd = {
            smallStars.forEach { it.visibility = View.INVISIBLE }
        }
    )
}
