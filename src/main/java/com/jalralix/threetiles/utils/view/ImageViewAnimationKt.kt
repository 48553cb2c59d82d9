/*
 * Start, stop or query an ImageView's frame animation. Each one does nothing, or returns false,
 * when the drawable is not an AnimationDrawable.
 */
package com.jalralix.threetiles.utils.view

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView

fun ImageView.isAnimating(): Boolean {
    return (drawable as? AnimationDrawable)?.isRunning == true
}

fun ImageView.playAnimation() {
    (drawable as? AnimationDrawable)?.start()
}

fun ImageView.stopAnimation() {
    (drawable as? AnimationDrawable)?.stop()
}
