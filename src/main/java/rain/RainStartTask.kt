/*
 * A Runnable that starts one falling decoration: it takes an image from the view, puts it at a
 * random x, and drives it with a linear ValueAnimator whose updates go to AnimationUpdateListener.
 * Drop and animator sit in the view's lists until the animation ends, when the image goes back for
 * reuse.
 */
package rain

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.animation.AnimationUpdateListener
import app.collection.ui.getFlyingDecorationsDirection
import com.jalralix.threetiles.view.ThemeRainView
import kotlin.random.Random

/**
 * Lets one decoration of the theme fall across the view, then schedules the next one. Nothing
 * falls once the view has stopped or has no theme.
 */
class RainStartTask(private val view: ThemeRainView) : Runnable {

    override fun run() {
        if (!view.running) return
        val theme = view.theme ?: return
        // This and the returns above end the run before scheduleNextDrop, so no further drop is
        // queued.
        val image = view.obtainView(null) ?: return
        val width = image.layoutParams?.width ?: 0
        // An image with no layout params counts as 0 px wide. Example: a 1080 px view and a 120 px
        // image give startX in [0, 960); coerceAtLeast keeps the range at 0 when the image is
        // wider than the view.
        val drop = view.Drop(
            resId = image.tag as? Int ?: ThemeRainView.DEFAULT_TAG,
            startTime = System.currentTimeMillis(),
            startX = Random.nextFloat() * (view.width - width).coerceAtLeast(0),
            view = image,
            direction = theme.getFlyingDecorationsDirection()
        )
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = view.duration
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(AnimationUpdateListener(1, view, drop))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // A cancelled animator also reaches onAnimationEnd, so this cleanup covers cancels
                // too.
                view.animators.remove(animation)
                view.drops.remove(drop)
                view.recycleView(image)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        view.drops.add(0, drop)
        view.animators.add(animator)
        animator.start()
        // The next drop is scheduled as soon as this one starts, so drops fall overlapping.
        view.scheduleNextDrop()
    }
}
