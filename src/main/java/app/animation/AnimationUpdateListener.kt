/*
 * Drives many unrelated ValueAnimator effects through one listener class. The integer type picks a
 * branch in onAnimationUpdate, and that branch casts the untyped data and extra slots to the types
 * it expects. Callers must pair each type code with matching objects, because a mismatch only
 * shows up as a ClassCastException on the first frame. Branches read either animatedFraction or
 * animatedValue as a Float, then write view properties directly or pass the value to helpers on
 * other classes. Codes without their own branch, such as 2, 3, 4 or 6, fall through to the scaling
 * branch at the end.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import app.joker.animation.TileView
import app.joker.animation.translateToCenter
import app.mibero.TileScaleAnimator
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.menu.view.transition.MenuEnterTransition
import com.jalralix.threetiles.utils.animation.resize
import com.jalralix.threetiles.utils.view.scale
import com.jalralix.threetiles.view.ThemeRainView
import com.google.android.material.shape.MaterialShapeDrawable
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import java.util.EnumMap
import kotlin.math.roundToInt
import kotlin.math.sin

// Shared update listener; [type] selects which animation update is performed.
class AnimationUpdateListener(
    private val type: Int,
    private val data: Any?,
    private val extra: Any?
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects branch 7, with the tile list as data and the tile map as extra.
     */
    constructor(tileScaleAnimator: TileScaleAnimator, tileMap: TileMap<*>, tiles: List<*>) : this(7, tiles, tileMap)

    /**
     * Selects branch 8, with the item list as data and the tile view as extra.
     */
    constructor(tileView: TileView, items: List<*>) : this(8, items, tileView)

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animator: ValueAnimator) {
        @Suppress("UNCHECKED_CAST")
        when (type) {
            // Each particle runs on its own slice of the shared fraction. With startDelayFraction
            // 0.2 and durationFraction 0.5, an animator fraction of 0.45 gives progress 0.5, and
            // any fraction of 0.7 or more gives 1.
            0 -> {
                val particles = data as List<Particle>
                val listener = extra as ((Particle, Int, Float) -> Unit)?
                val fraction = animator.animatedFraction
                particles.forEachIndexed { i, particle ->
                    if (!particle.isFinished && fraction >= particle.startDelayFraction) {
                        val progress = ((fraction - particle.startDelayFraction) / particle.durationFraction).coerceIn(0f, 1f)
                        ParticleUpdater.applyProgress(particle, progress)
                        listener?.invoke(particle, i, progress)
                        // Once a particle is marked finished, the check above skips it on every
                        // later frame, so it is not updated again even if the fraction moves
                        // backwards.
                        if (progress >= 1f) {
                            particle.isFinished = true
                        }
                    }
                }
            }
            1 -> {
                val area = data as ThemeRainView
                val item = extra as ThemeRainView.Drop
                val count = ThemeRainView.count
                val fraction = animator.animatedValue as Float
                val amplitude = area.amplitude
                val waves = 4
                val angle = 50f * fraction / waves
                // The sideways offset and the tilt share one sine term, so the drop sways and
                // leans in step.
                val offset = amplitude * sin(angle % 360f)
                val rotAngle = 45f * sin(angle % 360f)
                val v = item.view
                val h = v.layoutParams.height
                // TOP_BOTTOM moves the drop from -h to the area height; with height 1000, h 100
                // and value 0.5 this gives 450. The other direction runs from height plus h down
                // to 0.
                val p = if (item.direction == ThemeRainView.Direction.TOP_BOTTOM) {
                    (area.height + h) * fraction + (-h)
                } else {
                    (area.height + h) * (1f - fraction)
                }
                v.translationY = p
                v.translationX = item.startX + offset
                v.rotation = rotAngle
            }
            5 -> {
                val shapeDrawable = data as MaterialShapeDrawable
                val layoutView = extra as View
                // The interpolation falls from 1 to 0 as the animation runs.
                shapeDrawable.interpolation = 1 - animator.animatedFraction
                layoutView.background = shapeDrawable
                layoutView.alpha = 1F
            }
            7 -> {
                val tileMap = extra as TileMap<FieldViewItem>
                val tiles = data as List<HintViewItem>
                TileScaleAnimator.applyAnimation(tileMap, tiles, animator.animatedValue as Float)
            }
            // The tile view and every listed view get the same absolute rotation on each frame.
            8 -> {
                val tileView = extra as TileView
                val items = data as List<View>
                val value = animator.animatedValue as Float
                tileView.rotation = value
                items.forEach {
                    it.rotation = value
                }
            }
            9 -> {
                val view = data as View
                val viewMap = extra as EnumMap<TileItem.ExtraViewType, *>
                // Scale is capped at 6, and the bounds are rebuilt around the view's current
                // centre. For example, width 100, scale 1.5 and centre x 200 give left 125 and
                // right 275. Integer halving can shift odd sizes by one pixel.
                val scale = (animator.animatedValue as Float).coerceAtMost(6f)
                val targetWidth = (view.measuredWidth * scale).roundToInt()
                val targetHeight = (view.measuredHeight * scale).roundToInt()
                val centerX = (view.left + view.right) / 2
                val centerY = (view.top + view.bottom) / 2

                view.left = centerX - (targetWidth / 2)
                view.right = view.left + targetWidth
                view.top = centerY - (targetHeight / 2)
                view.bottom = view.top + targetHeight

                // Of the map's entries, only the stone decor view follows the scale; it is skipped
                // when absent.
                val stoneDecor = viewMap[TileItem.ExtraViewType.StoneDecor] as StoneDecorView?
                stoneDecor?.scale(scale)
            }
            10 -> {
                val wallOne = data as TileView
                val wallTwo = extra as TileView
                val scale = animator.animatedValue as Float
                wallOne.resize(scale)
                wallTwo.resize(scale)
            }
            11 -> {
                val icon = data as ImageView
                val target = extra as TileView
                icon.translateToCenter(target)
            }
            12 -> {
                val biggerView = data as View
                val bottomViews = extra as ArrayList<View>
                MenuEnterTransition.updateBottomViewsTranslation(
                    biggerView,
                    bottomViews,
                    animator
                )
            }
            13 -> {
                val firstIcon = data as View?
                val secondIcon = extra as ImageView
                // Copies the second icon's alpha onto the first icon on each frame, and does
                // nothing when the first icon is null.
                firstIcon?.alpha = secondIcon.alpha
            }
            else -> {
                val image = data as View
                val secondImage = extra as View?
                val scale = animator.animatedValue as Float
                // Both views receive the same scale on each frame; a null second image is skipped.
                image.scale(scale)
                secondImage?.scale(scale)
            }
        }
    }
}
