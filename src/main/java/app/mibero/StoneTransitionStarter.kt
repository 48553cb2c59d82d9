/*
 * Invoked with the view it was attached to once that layout pass has happened; it starts the
 * removal animation prepared by StoneRemovalAnimator.animate. It releases the animation holders,
 * builds one transformation animator per tile through the owner, and plays them all together. The
 * completion runs when the combined set ends.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import game.fieldview.attachTo
import java.util.LinkedList
import app.game.model.TrayStoneAnimationData

class StoneTransitionStarter(
    private val tiles: List<TileItem>,
    private val crushViews: ArrayList<Pair<TileItem, LottieAnimationView>>,
    private val stoneStates: List<TrayStoneAnimationData>,
    private val owner: StoneRemovalAnimator,
    private val forceRemoveAll: Boolean,
    private val effectsView: EffectsView,
    private val gameView: GameView,
    private val completion: () -> Unit,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Matches the increments made in StoneRemovalAnimator.animate before the layout wait.
        tiles.forEach {
            it.decrementAnimationHolders()
        }


        val animators = LinkedList<Animator>()

        tiles.forEach {
            // Pairs are found by equality with the tile; tiles that got no crush view pass null.
            val crushView = crushViews.firstOrNull { item -> item.first == it }?.second

            animators.add(
                owner.buildItemTransformationAnimator(
                    tileView = it.tileView,
                    decorView = it.extraViews[TileItem.ExtraViewType.StoneDecor] as StoneDecorView?,
                    stoneCrushView = crushView,
                    viewItem = it,
                    stoneState = (it as? HintViewItem)?.let { hintItem ->
                        stoneStates.firstOrNull { data -> data.trayItemView == hintItem }?.stoneState
                    },
                    forceRemoveAll = forceRemoveAll,
                    effectsView = effectsView,
                    gameView = gameView,
                ),
            )
        }

        val animator = AnimatorSet().apply {
            playTogether(animators)
            // tiles is never empty here, because animate returns early on an empty list, so
            // first() does not throw.
            attachTo(tiles.first())
            addListener(StoneRemovalAnimator.CompletionListener(completion))
            start()
        }
    }
}
