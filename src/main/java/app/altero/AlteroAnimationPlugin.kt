/*
 * Runs a slow linear zoom on the given view while the dialog plugin is started: onStart begins a
 * scale animation, and onStop cancels it and drops the reference.
 */
package app.altero

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import app.dialog.plugin.DialogPlugin
import app.dialog.plugin.ViewModelPlugin
import com.jalralix.threetiles.utils.animation.scaleAnimator

class AlteroAnimationPlugin(
    private val altero: View
) : DialogPlugin<ViewModelPlugin>() {

    private var animator: ValueAnimator? = null

    private var baseScale: Float? = null

    override fun onStart() {
        super.onStart()
        startAlteroAnimation()
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
        animator = null
    }

    private fun startAlteroAnimation() {
        animator?.cancel()
        // The scale seen at the first start is kept in baseScale, so each restart grows from that
        // same base and not from a scale left by an earlier run.
        val base = baseScale ?: altero.scaleX.also { baseScale = it }
        animator = altero.scaleAnimator(
            base,
            base * 2f
        ).apply {
            // The scale grows linearly from the scaleX seen at the first start to twice that over 20000 ms, e.g.
            // 1.0 to 2.0.
            duration = 20000
            interpolator = LinearInterpolator()
            start()
        }

    }

}
