package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.widget.ImageView
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.asAnimator
import com.jalralix.threetiles.utils.animation.getAnimationDrawable
import game.fieldview.TileItem
import game.fieldview.attachTo

/**
 * Runs once the flash views and masks are laid out: each item's flash plays while its mask, which
 * still shows the old tile, fades out over the new one. The last freed mask runs completion. When
 * onAnimators is given, the animators are handed to it unstarted instead of played here.
 */
data class TileTransformationLayout(
    private val items: List<TileItem>,
    private val maskViews: List<View>,
    private val flashViews: List<ImageView>,
    private val gameView: GameView,
    private val effectsView: EffectsView,
    private val completion: () -> Unit,
    private val onAnimators: ((List<Animator>) -> Unit)? = null,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Releases the holds taken by incrementAnimationHolders in animateItemsTransformations.
        items.forEach { item -> item.decrementAnimationHolders() }

        val animators = arrayListOf<Animator>()
        items.forEachIndexed { index, item ->
            val flashView = flashViews[index]
            flashView.visibility = View.VISIBLE
            val flash = flashView.getAnimationDrawable()?.asAnimator()?.apply {
                attachTo(item)
                addListener(HideViewListener(flashView))
            }
            flash?.let { animators.add(it) }

            val maskView = maskViews[index]
            val fade = maskView.alphaAnimator(1f, 0f).apply {
                // The mask fades over the flash's length, so both stages end together.
                flash?.let { duration = it.duration }
                attachTo(item)
                addListener(MaskRemovalListener(gameView, item, effectsView, maskView, index, maskViews, completion))
            }
            animators.add(fade)
        }

        if (onAnimators != null) {
            onAnimators.invoke(animators)
        } else {
            AnimatorSet().apply {
                playTogether(animators)
                start()
            }
        }
    }
}
