/*
 * Grows every field tile and tray tile, along with their extra views, from scale 0 to full size
 * over 250 ms with an accelerate-decelerate curve. animate sets everything to 0 before starting,
 * so nothing shows at full size before the first frame. Each frame is passed to an
 * AnimationUpdateListener that holds this animator and the same items. At the end, scale 1 is set
 * again explicitly and the optional completion runs, which also happens after a cancel. The
 * animator is returned so callers can cancel it.
 */
package app.mibero

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.animation.AnimationUpdateListener
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.utils.view.scale
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import app.tiles.BoardLayout

class TileScaleAnimator(layoutManager: BoardLayout) : BaseAnimator(layoutManager) {

    fun animate(
        fieldItems: TileMap<FieldViewItem>,
        trayItems: List<HintViewItem>,
        completion: (() -> Unit)? = null,
    ): Animator {

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
        }

        // Hides all tiles before start() so the first drawn frame begins at scale 0.
        applyAnimation(fieldItems, trayItems, 0f)

        val recalculatePositionsListener = AnimationUpdateListener(
            tileScaleAnimator = this,
            tileMap = fieldItems,
            tiles = trayItems,
        )
        animator.addUpdateListener(recalculatePositionsListener)

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {

                // Forces the exact final scale regardless of the last frame value the listener
                // saw.
                applyAnimation(fieldItems, trayItems, 1f)

                completion?.invoke()
            }
        })

        animator.start()

        return animator
    }


    companion object {
        internal fun applyAnimation(
            fieldItems: TileMap<FieldViewItem>,
            trayItems: List<HintViewItem>,
            scale: Float,
        ) {
            // Walks layers, then columns, then cells; empty cells are null and are skipped.
            fieldItems.layers.forEach {
                it.columns.forEach {
                    it.forEach {
                        if (it != null) {
                            it.tileView.scaleX = scale
                            it.tileView.scaleY = scale
                            it.extraViews.values.filterNotNull().forEach {
                                it.scale(scale)
                            }
                        }
                    }
                }
            }
            trayItems.forEach {
                it.tileView.scaleX = scale
                it.tileView.scaleY = scale
                it.extraViews.values.filterNotNull().forEach {
                    it.scale(scale)
                }
            }
        }
    }
}
