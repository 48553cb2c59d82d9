/*
 * Lottie view that uses the hardware render mode and switches its own layer type with the
 * animation state: no layer while frames play, and a hardware layer once the animation is paused,
 * cancelled or ended. The switching listener is attached each time a composition loads, and
 * touches go to DetectTouchUtils before normal dispatch.
 */
package com.jalralix.threetiles.view.lottie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class TrueLottieAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    /**
     * One shared instance, so the remove-then-add on each composition load finds the same object
     * and never registers it twice.
     */
    private val layerTypeAnimatorListener = LayerTypeAnimatorListener()

    init {
        renderMode = RenderMode.HARDWARE
        enableMergePathsForKitKatAndAbove(true)
        addLottieOnCompositionLoadedListener {
            // The cast skips drawables that are not a LottieDrawable, which then get no listener.
            drawable?.let {
                (it as? LottieDrawable)?.run {
                    removeAnimatorListener(layerTypeAnimatorListener)
                    addAnimatorListener(layerTypeAnimatorListener)
                }
            }
        }
        setSafeMode(true)
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.airbnb.lottie", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Inner so its callbacks can call setLayerType on the enclosing view.
     */
    inner class LayerTypeAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            setLayerType(LAYER_TYPE_NONE, null)
        }

        override fun onAnimationResume(animation: Animator) {
            setLayerType(LAYER_TYPE_NONE, null)
        }

        override fun onAnimationCancel(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        override fun onAnimationPause(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        override fun onAnimationEnd(animation: Animator) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }
    }
}
