/*
 * Plays a Lottie animation in hardware render mode and switches the view's own layer type with
 * playback state. It uses no layer while the animation starts or resumes, and a hardware layer
 * once it pauses, ends or is cancelled.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode

class TrueLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {

    private val layerTypeAnimatorListener = LayerTypeListener()

    init {
        renderMode = RenderMode.HARDWARE

        // This runs on each composition load, and removing before adding keeps the single listener
        // registered only once on the drawable's animator.
        addLottieOnCompositionLoadedListener {
            (drawable as? LottieDrawable)?.animator?.run {
                removeListener(layerTypeAnimatorListener)
                addListener(layerTypeAnimatorListener)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // constant-false branch: the view is always measured normally
        if (false) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * As an inner class, each setLayerType call here acts on the enclosing view, not on the
     * animator.
     */
    inner class LayerTypeListener : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        override fun onAnimationEnd(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        override fun onAnimationPause(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        override fun onAnimationResume(animation: Animator) {
            setLayerType(LAYER_TYPE_NONE, null)
        }

        override fun onAnimationStart(animation: Animator) {
            setLayerType(LAYER_TYPE_NONE, null)
        }

    }

}
