/*
 * Assigns a drawable as a view's background when an animation starts. It holds the view weakly, so
 * the listener does not keep it alive.
 */
package adaptive.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import java.lang.ref.WeakReference

class BackgroundAnimatorListener(
    private val viewRef: WeakReference<View>,
    private val drawable: Drawable
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        viewRef.get()?.background = drawable
    }
}
