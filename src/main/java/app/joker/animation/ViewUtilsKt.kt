/*
 * Sets translation so this view's centre lands on the target's centre in parent coordinates; this
 * holds only when this view's own left and top are zero, and the halves use integer division.
 */
package app.joker.animation

import android.view.View

internal fun View.translateToCenter(target: View) {
    translationX = (target.translationX + target.left.toFloat() + (target.width / 2) - width / 2)
    translationY = (target.translationY + target.top.toFloat() + (target.height / 2) - height / 2)
}
