/*
 * Builds ValueAnimators that sweep through given float values, each frame going to an
 * AnimationUpdateListener bound to the view and its extra views. The instance method forwards its
 * varargs to the companion factory, so both paths yield the same animator.
 */
package app.mibero

import android.animation.ValueAnimator
import android.view.View
import app.animation.AnimationUpdateListener
import app.tiles.BoardLayout
import game.fieldview.TileItem
import java.util.EnumMap

abstract class BaseAnimator(
    val layoutManager: BoardLayout
) {

    fun buildResizeAnimator(
        view: View,
        vararg values: Float,
        extraViews: EnumMap<TileItem.ExtraViewType, View> = EnumMap(TileItem.ExtraViewType::class.java)
    ): ValueAnimator {
        return createResizeAnimator(view, values, extraViews)
    }

    companion object {
        fun createResizeAnimator(
            view: View,
            values: FloatArray,
            extraViews: EnumMap<TileItem.ExtraViewType, View>
        ): ValueAnimator {
            // No duration is set and the animator is not started here; callers do both.
            return ValueAnimator.ofFloat(*values).apply {
                addUpdateListener(AnimationUpdateListener(9, view, extraViews))
            }
        }
    }

}
