/*
 * Builds the confetti pieces of a ConfettiView: it sizes the piece count from the view's area,
 * draws one random fraction per piece on the default dispatcher, then creates one invisible,
 * scaled ImageView per piece with an image from the left or right item list. The animator made
 * from these pieces is started at once only if pendingStart is set, and is kept in currentAnimator
 * either way.
 */
package com.jalralix.threetiles.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.utils.view.scale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

private suspend fun ConfettiView.prepareConfetti(config: ConfettiView.Config) {
    // The confetti amount grows with the view's area and is capped at 300
    val count: Int = (config.baseConfettiCount * width * height / 1458000).coerceAtMost(300)

    val random = withContext(Dispatchers.Default) {
        (0 until count).map { Random.nextInt(101) / 100f }
    }

    val items = ArrayList<ImageView>()
    repeat(count) { i ->
        val view = ImageView(context)
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.visibility = View.INVISIBLE
        view.adjustViewBounds = true
        view.scale(config.scale)
        val item = if (isLeftIndex(i, count)) {
            choose(config.leftItems, random[i])
        } else {
            choose(config.rightItems, random[i])
        }
        view.setImageResource(item.resId)
        addView(view)
        items.add(view)
    }
    val animator = createAnimator(items)
    if (pendingStart) {
        animator.start()
    }
    currentAnimator = animator
}
