package game.fieldview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import app.joker.animation.TileView
import com.jalralix.threetiles.content.tile.Tile
import java.util.EnumMap

/**
 * A tile on the board or in the tray: its tile, its view, the decor views laid over it and the
 * animators running on it.
 */
abstract class TileItem {

    abstract var tile: Tile

    abstract val tileView: TileView

    val extraViews: EnumMap<ExtraViewType, View> = EnumMap(ExtraViewType::class.java)

    private val animators = LinkedHashMap<Animator, Rect?>()

    /**
     * Holds taken by animations that run outside the animators above.
     */
    private var animationHolders = 0

    /**
     * Endless rotations (the JalveVex shake); isAnimating leaves them out, so the tile takes taps.
     */
    private val rotationAnimators = mutableListOf<Animator>()

    val isAnimating: Boolean
        get() = animators.isNotEmpty() || animationHolders > 0

    val isAnimatingRotation: Boolean
        get() = rotationAnimators.isNotEmpty() || animators.keys.any { it.animates(ROTATION) }

    fun addRotationAnimator(animator: Animator) {
        rotationAnimators.add(animator)
    }

    fun addAnimator(animator: Animator, rect: Rect? = null) {
        animators[animator] = rect
    }

    fun removeAnimator(animator: Animator) {
        animators.remove(animator)
    }

    fun incrementAnimationHolders() {
        animationHolders++
    }

    fun decrementAnimationHolders() {
        if (animationHolders > 0) {
            animationHolders--
        }
    }

    fun cancelAnimations() {
        cancelRotationAnimation()
        animators.keys.toList().forEach(Animator::cancel)
        animators.clear()
    }

    fun cancelRotationAnimation() {
        rotationAnimators.forEach(Animator::cancel)
        rotationAnimators.clear()
        cancelWhere { it.animates(ROTATION) }
    }

    fun cancelTranslationAnimation() {
        cancelWhere { it.animates(TRANSLATION) }
    }

    private fun cancelWhere(predicate: (Animator) -> Boolean) {
        animators.keys.filter(predicate).forEach { animator ->
            animators.remove(animator)
            animator.cancel()
        }
    }

    private fun Animator.animates(property: String): Boolean = when (this) {
        is AnimatorSet -> childAnimations.any { it.animates(property) }
        is ValueAnimator -> values.orEmpty().any { it.propertyName.startsWith(property) }
        else -> false
    }

    /**
     * isMeasuredAsTile: the view takes the tile's own size.
     */
    enum class ExtraViewType(val isMeasuredAsTile: Boolean) {
        JokerDecor(true),
        StoneDecor(true),
        TileMask(true),
        Teleport(false),
        JalveVexDecor(false)
    }

    private companion object {
        const val ROTATION = "rotation"
        const val TRANSLATION = "translation"
    }
}
