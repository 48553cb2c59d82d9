/*
 * Ties an Animator to a TileItem for the animation's lifetime: it is added to the item with an
 * optional rect and removed again when the animation ends.
 */
package game.fieldview

import android.animation.Animator
import android.graphics.Rect

fun Animator.attachTo(item: TileItem, rect: Rect? = null) {
    item.addAnimator(this, rect)
    addListener(object: Animator.AnimatorListener{
        override fun onAnimationRepeat(animator: Animator?) {
        }

        override fun onAnimationCancel(animator: Animator?) {
        }

        override fun onAnimationStart(animator: Animator?) {
        }

        // Android's cancel() also calls onAnimationEnd, so a cancelled animator is removed here
        // too.
        override fun onAnimationEnd(animator: Animator?) {
            item.removeAnimator(this@attachTo)
        }

    })
}
