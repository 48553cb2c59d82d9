/*
 * Writes an animator's Float value to a frame layout on each update, with kind choosing the
 * target: 6 calls scale, 0 and 3 set scaleX, 1 and 4 set scaleY, and any other kind sets rotation.
 */
package com.jalralix.threetiles.subscription.gift

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.jalralix.threetiles.utils.view.scale

class GiftFrameUpdateListener(
    val layout: FrameLayout,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        when (kind) {
            6 -> layout.scale(animation.animatedValue as Float)
            else -> {
                val value = animation.animatedValue as Float
                when (kind) {
                    0, 3 -> layout.scaleX = value
                    1, 4 -> layout.scaleY = value
                    else -> layout.rotation = value
                }
            }
        }

    }
}
