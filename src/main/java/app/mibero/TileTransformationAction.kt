/*
 * Builds and starts the tile transformation as a chain of animator stages when invoked with a
 * view, which is not used. The stages run in order: tray stone transformations, then flash
 * animations together with a shrink of the old items, then a grow-in of the new items that swaps
 * them to the target tile, then an optional collapse of the follow-up items. Listeners drive side
 * effects between stages: onStageDone after the shrink, onFinished after the whole chain.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.game.model.TrayStoneAnimationData
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.animation.asAnimator
import com.jalralix.threetiles.utils.animation.getAnimationDrawable
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import game.fieldview.attachTo

class TileTransformationAction(
    private val items: List<TileItem>,
    private val transitions: List<TrayStoneAnimationData>,
    private val animationFactory: JokerCollapseAnimator,
    private val gameView: GameView,
    private val flashViews: List<ImageView>,
    private val newItems: List<TileItem>,
    private val targetTile: Tile,
    private val followUpItems: List<HintViewItem>,
    private val lottieViews: List<Pair<HintViewItem, LottieAnimationView>>,
    private val effectsView: EffectsView,
    private val onStageDone: () -> Unit,
    private val onFinished: () -> Unit
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Releases the holder counts that animateItemsTransformations took on each item before
        // this action ran.
        items.forEach { item ->
            item.decrementAnimationHolders()
        }

        // One transformation animator per tray transition, each built with forceRemoveAll = true.
        val trayAnimators =
            transitions.map { (trayItem, stoneState) ->
                val tile = trayItem.tileView
                val stone = trayItem.extraViews[TileItem.ExtraViewType.StoneDecor] as StoneDecorView?
                val lottie = lottieViews.filter { it.first == trayItem }.map { it.second }.firstOrNull()
                animationFactory.openStoneAnimation.buildItemTransformationAnimator(
                    tile,
                    stone,
                    lottie,
                    trayItem,
                    stoneState,
                    forceRemoveAll = true,
                    effectsView,
                    gameView
                )
            }

        // First stage: every tray transformation plays at once.
        val set = AnimatorSet()
        set.playTogether(trayAnimators)


        val teleportationAnimators = arrayListOf<Animator>()
        // flashViews[i] is paired with items[i], so there must be no more flash views than items.
        flashViews.forEachIndexed { index, flashView ->
            val item = items[index]
            flashView.visibility = View.INVISIBLE
            val animationDrawable = flashView.getAnimationDrawable()
            // A flash view without an animation drawable yields a null animator and drops out of
            // the teleport stage.
            val anim = animationDrawable?.asAnimator()

            // anim can only be non-null when the drawable is, so this branch and the one below
            // cover the same views.
            if (anim != null && animationDrawable != null) {
                anim.attachTo(item)
                animationDrawable.let {
                    // When the flash ends it is hidden and the item's Teleport extra view is
                    // detached.
                    anim.addListener(HideViewListener(flashView))
                    anim.addListener(TeleportDecorListener(gameView, item))
                }
            }

            if (anim != null) {
                teleportationAnimators.add(anim)
            }
        }

        // All flash animators play together inside the second stage.
        val set1 = AnimatorSet()
        set1.playTogether(teleportationAnimators)


        val animators = arrayListOf<Animator>()
        val scaleAnimators = arrayListOf<ValueAnimator>()

        // Each old item keeps scale 1 up to frame 8, swells to 1.08 at frame 10 and shrinks to 0
        // at frame 20, over 660 ms.
        items.forEach { item ->
            val scaleAnimator = keyFrameAnimatorByFrames(
                "scale", 0 to 1f, 8 to 1f, 10 to 1.08f, 20 to 0f
            ).apply {
                duration = 660
                interpolator = LinearInterpolator()
                addUpdateListener(AnimatorUpdateDispatcher(item, 9))
                attachTo(item)
            }
            animators.add(scaleAnimator)
            scaleAnimators.add(scaleAnimator)
        }

        val scaleSet = AnimatorSet()
        scaleSet.playTogether(animators)
        // onStageDone fires once every item has shrunk, before the new items appear.
        scaleSet.addListener(CompletionListener(onStageDone))


        val jokerAnimators = arrayListOf<Animator>()
        val jokerScaleAnimators = arrayListOf<ValueAnimator>()
        // Each new item scales from 0 to 1 in 200 ms, and its JokerDecorListener swaps it to
        // targetTile as that scale begins.
        newItems.forEachIndexed { index, item ->
            val scaleFactor = 1f
            val scaleAnimator = item.tileView.scaleAnimator(0f, scaleFactor).apply {
                duration = 200
                interpolator = LinearInterpolator()
                addListener(JokerDecorListener(gameView, item, targetTile))
                attachTo(item)
            }
            jokerAnimators.add(scaleAnimator)
            jokerScaleAnimators.add(scaleAnimator)
        }

        val jokerScaleSet = AnimatorSet()
        jokerScaleSet.playTogether(jokerAnimators)


        // listOfNotNull below drops the collapse stage when this returns null.
        val collapse = JokerCollapseAnimator.createCollapseSet(followUpItems)
        val teleportationSet = AnimatorSet()
        // Flashes and shrinks share the second stage, so that stage lasts as long as the longer of
        // the two.
        teleportationSet.playTogether(set1, scaleSet)
        AnimatorSet()
            .apply {
                // Each stage starts only when the one before it ends.
                playSequentially(listOfNotNull(set, teleportationSet, jokerScaleSet, collapse))
                // onFinished runs after the last stage present has ended.
                addListener(FinishListener(onFinished))
                // The whole chain is attached to every follow-up item.
                followUpItems.forEach {
                    attachTo(it)
                }
                // Starts immediately, inside the callback that invoked this action.
                start()
            }
    }
}
