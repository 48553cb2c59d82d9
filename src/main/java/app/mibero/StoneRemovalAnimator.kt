/*
 * Plays the removal of stone tiles from the tray and the field, each with a short squash and,
 * where it qualifies, a Lottie crush effect. animate gathers the tray item views and field stones
 * and prepares crush views from the EffectsView. It marks every tile as held by an animation, then
 * hands all of it to StoneTransitionStarter to run after the next layout. For each tile, the
 * starter calls back into buildItemTransformationAnimator, which joins a scale keyframe animator,
 * a damage update listener and the crush playback. Listeners centre each crush view on its tile
 * when it starts and return it to the EffectsView when it ends.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.game.vm.state.StoneState
import com.jalralix.threetiles.utils.animation.asAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import app.game.model.TrayStoneAnimationData
import app.tiles.BoardLayout
import app.joker.animation.TileView
import app.joker.animation.translateToCenter

class StoneRemovalAnimator(layoutManager: BoardLayout) : BaseAnimator(layoutManager) {


    /**
     * Runs the callback from onAnimationEnd, which Android also calls after a cancel, so
     * completion still fires if the set is cancelled.
     */
    class CompletionListener(private val completion: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            completion.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }


    fun animate(
        fieldStones: List<FieldViewItem>,
        stoneStates: List<TrayStoneAnimationData>,
        gameView: GameView,
        effectsView: EffectsView,
        forceRemoveAll: Boolean,
        completion: () -> Unit,
    ) {

        // Tray item views come first, then field stones; the same combined list drives crush-view
        // preparation, holder counting and, in the starter, one animator per tile.
        val allStones = stoneStates.map { it.trayItemView } + fieldStones

        // With nothing to remove, the callback runs at once and no layout pass is awaited.
        if (allStones.isEmpty()) {
            completion.invoke()
            return
        }

        val crushViews = ArrayList<Pair<TileItem, LottieAnimationView>>()

        allStones.forEach {
            val decorView = it.extraViews[TileItem.ExtraViewType.StoneDecor] as StoneDecorView?
            decorView?.requestLayout()

            val crushView = when (it) {
                is HintViewItem -> {
                    // A tray item gets a crush view only if a stone state matches its id and
                    // either the damage is at least 2 or forceRemoveAll is set. For example,
                    // damage 1 without force gives null, and so does a missing state; the tile
                    // then animates without a crush effect.
                    stoneStates.firstOrNull { stoneData -> stoneData.trayItemView.id == it.id }?.stoneState?.let { stoneState ->
                        if (stoneState.receivedDamage >= 2 || forceRemoveAll) {
                            effectsView.prepareStoneCrushView(
                                stoneState.receivedDamage,
                                it.tileView.width,
                            )
                        } else {
                            null
                        }
                    }
                }
                else -> {
                    // Field stones always get a crush view, prepared with damage 0.
                    effectsView.prepareStoneCrushView(
                        0,
                        it.tileView.width,
                    )
                }
            }
            crushView?.let { view ->
                view.visibility = View.VISIBLE
                view.requestLayout()
                crushViews.add(it to view)
            }

        }

        // Each increment is matched by a decrement in StoneTransitionStarter when the layout
        // callback fires.
        allStones.forEach { it.incrementAnimationHolders() }

        // When crush views were prepared, the start waits on the EffectsView's next layout, where
        // those views were just made visible and re-laid out; otherwise it waits on the GameView.
        val attachTarget: View = if (crushViews.isNotEmpty()) {
            effectsView
        } else {
            gameView
        }

        gameView.doOnNextLayoutSafe(attachTarget,  StoneTransitionStarter(allStones, crushViews, stoneStates, this, forceRemoveAll, effectsView, gameView, completion))
    }

    fun buildItemTransformationAnimator(
        tileView: TileView,
        decorView: StoneDecorView?,
        stoneCrushView: LottieAnimationView?,
        viewItem: TileItem,
        stoneState: StoneState?,
        forceRemoveAll: Boolean,
        effectsView: EffectsView,
        gameView: GameView,
    ): Animator {
        val measuredWidth = tileView.measuredWidth.toFloat()
        val itemWidth = tileView.width.toFloat()


        val animatorsTogether = LinkedList<Animator>()

        // Ratio of the laid-out width to the measured width, used as the base scale. For example,
        // width 90 and measured 100 give 0.9, so the keyframes run 0.9, 0.855, 0.9.
        val staticScaleX = (itemWidth / measuredWidth)

        // If these stay at 297 and 99 ms, minScale below is 1 - 99/297 ≈ 0.667.
        val animationDuration = DurationUtils.debuggable(297L)
        val initialDelay = DurationUtils.debuggable(99L)

        // the crush part starts once the initial delay has passed
        val smashUpdateListener = StoneDamageUpdateListener(
            tileView = tileView,
            stoneDecorView = decorView,
            minScale = 1f - initialDelay.toFloat() / animationDuration,
            decorChanged = Ref.BooleanRef(),
            openAnimation = this,
            item = viewItem,
            stoneState = stoneState,
            isJoker = forceRemoveAll,
            gameView = gameView,
        )

        // The scale dips to 95% of the base scale at frame 3 and is back at the base scale by
        // frame 4, while the damage listener sees every update.
        animatorsTogether.add(
            keyFrameAnimatorByFrames(
            "scale",
            0 to 1f * staticScaleX,
            3 to 0.95f * staticScaleX,
            4 to 1f * staticScaleX,
        ).apply {
            duration = animationDuration
            interpolator = LinearInterpolator()
            addUpdateListener(smashUpdateListener)
        })

        // The crush Lottie plays frames 0 to 11, held back by the initial delay so it begins after
        // the squash has started.
        val stoneCrushViewAnimator = stoneCrushView?.let {
            stoneCrushView.asAnimator(0, 11).apply {
                startDelay = initialDelay
            }
        }

        stoneCrushViewAnimator?.let(animatorsTogether::add)


        // TranslateListener places and shows the crush view when the set starts; FreeViewListener
        // hands it back to the EffectsView when the set ends.
        return AnimatorSet().apply {
            addListener(TranslateListener(stoneCrushView, tileView))
            addListener(FreeViewListener(stoneCrushView, effectsView))
            playTogether(animatorsTogether)
        }
    }

    /**
     * Returns the crush view to the EffectsView once the item's set ends; does nothing for tiles
     * without one.
     */
    class FreeViewListener(private val view: LottieAnimationView?, private val effectsView: EffectsView) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            view?.let { effectsView.freeView(it) }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * On start, moves the crush view to the centre of the tile and makes it visible.
     */
    class TranslateListener(val view: LottieAnimationView?, val tileView: TileView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view?.translateToCenter(tileView)
            view?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

}
