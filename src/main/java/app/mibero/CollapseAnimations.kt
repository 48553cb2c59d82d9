/*
 * Builds a tile's collapse animator, whose value swells from 1 to 1.3 and then shrinks to 0 over
 * collapseDuration with an accelerating curve, and hands every frame to AnimatorUpdateDispatcher.
 */
package app.mibero

import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import app.joker.animation.TileView
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher

val collapseDuration = DurationUtils.debuggable(250)

fun buildCollapseAnimator(tileView: TileView): ValueAnimator =
    ValueAnimator.ofFloat(1f, 1.3f, 0f)
        .setDuration(collapseDuration)
        .apply {
            interpolator = FastOutLinearInInterpolator()
            // 10 selects the dispatcher's update mode for this animation
            addUpdateListener(AnimatorUpdateDispatcher(tileView, 10))
        }
