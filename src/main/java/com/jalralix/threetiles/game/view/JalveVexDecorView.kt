/*
 * Image view that shows the jelly background for the current shuffle level. setShuffleLevel plays
 * the level's appearance clip, and after that clip's total duration it switches to the looping
 * static clip. startDisappearanceAnimation plays the disappearance clip and then runs a callback.
 * Every delayed step goes through one main-looper Handler, and each new animation first stops the
 * shown drawable and drops pending posts, so an older switch cannot override a newer one.
 */
package com.jalralix.threetiles.game.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jalralix.threetiles.utils.animation.duration

class JalveVexDecorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        private val jalveVexBgHolder: JalveVexBgHolder
) : AppCompatImageView(context, attrs) {

    private var level = 0
    private var stepsToShuffle = 0

    private fun cancelCurrentAnimation() {
        (drawable as? AnimationDrawable)?.stop()
        // Clearing all posts also drops a pending endAction from startDisappearanceAnimation, so
        // reset or a new level cancels that callback.
        jellyHandler.removeCallbacksAndMessages(null)
    }

    private fun startStaticAnimation() {
        cancelCurrentAnimation()
        jalveVexBgHolder.staticBgForLevel(level)?.let { animationDrawable ->
            setImageDrawable(animationDrawable)
            animationDrawable.start()
        }
    }

    private var jellyHandler = Handler(Looper.getMainLooper())

    override fun onDetachedFromWindow() {
        jellyHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun reset() {
        cancelCurrentAnimation()
        level = 0
        stepsToShuffle = 0
    }

    fun setShuffleLevel(level: Int, stepsToShuffle: Int) {
        this.level = level
        this.stepsToShuffle = stepsToShuffle
        cancelCurrentAnimation()
        jalveVexBgHolder.bgForNewLevel(level)?.let { animationDrawable ->
            setImageDrawable(animationDrawable)
            // Once the appearance animation has played, switch to the looping static one
            jellyHandler.postDelayed({
                startStaticAnimation()
            }, animationDrawable.duration)
            animationDrawable.start()
        }
    }

    fun startDisappearanceAnimation(endAction: () -> Unit) {
        // The clip plays only when level equals stepsToShuffle (e.g. 3 and 3). Otherwise the
        // method returns without ever calling endAction.
        if (level != stepsToShuffle) return
        cancelCurrentAnimation()
        // If no clip is available, endAction runs at once instead of after the clip's duration.
        jalveVexBgHolder.disappearanceBg()?.let { animationDrawable ->
            setImageDrawable(animationDrawable)
            jellyHandler.postDelayed({
                endAction()
            }, animationDrawable.duration)
            animationDrawable.start()
        } ?: endAction()
    }
}
