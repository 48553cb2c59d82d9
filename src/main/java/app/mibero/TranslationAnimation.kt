package app.mibero

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.tiles.BoardLayout
import game.fieldview.TileItem
import game.fieldview.attachTo

/**
 * Moves a tile's view, by its translation, to the top left of the given bounds; the decor views
 * laid over the tile move with it.
 */
class TranslationAnimation(
    layoutManager: BoardLayout
) : BaseAnimator(layoutManager) {

    enum class TranslationMode(val duration: Long) {
        MoveToTray(flightDuration),
        Shuffle(ShuffleTiming.shuffleDuration),
        Align(AlignTimings.alignDuration)
    }

    /**
     * True while the view, with its translation, is not at the bounds' top left.
     */
    fun isAlignRequired(item: TileItem, bounds: Rect): Boolean {
        val view = item.tileView
        return view.left + view.translationX != bounds.left.toFloat() ||
            view.top + view.translationY != bounds.top.toFloat()
    }

    /**
     * A running translation of the item is cancelled first. A view already in place runs the set
     * too, so its end is still reported (a shuffle waits for its last tile's).
     */
    fun animate(
        item: TileItem,
        bounds: Rect,
        mode: TranslationMode,
        onStart: () -> Unit = {}
    ): AnimatorSet {
        item.cancelTranslationAnimation()
        val animator = AnimatorSet()
        val view = item.tileView
        val toX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, (bounds.left - view.left).toFloat())
        val toY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, (bounds.top - view.top).toFloat())
        toY.addUpdateListener {
            item.extraViews.values.filterNotNull().forEach { extraView ->
                extraView.translationX = view.translationX
                extraView.translationY = view.translationY
            }
        }
        return animator.apply {
            playTogether(toX, toY)
            duration = mode.duration
            interpolator = FastOutSlowInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStart()
                }
            })
            attachTo(item, bounds)
            start()
        }
    }
}
