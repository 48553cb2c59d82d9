/*
 * Plays the collapse of a matched group of hint items and picks one of three paths from how many
 * of them are jokers. If all are jokers, flash views and a single lightning view are readied in
 * effectsView, and JokerAnimationAction runs on the next layout. If only some are, teleport images
 * and stone crush views are readied, and TileTransformationAction runs on the next layout with a
 * Regular copy of the first non-joker tile as the conversion target. With no jokers, the items
 * just collapse with staggered animators.
 */
package app.mibero

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import app.game.model.TrayStoneAnimationData
import app.tiles.BoardLayout
import app.tiles.DepthAligner
import app.tiles.ExtraViewPool
import app.tiles.requestLayoutForced
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem
import game.fieldview.TileItem.ExtraViewType
import game.fieldview.attachTo
import tiles.TileCategory
import tiles.isJoker
import tile.master.connect.matching.game.R

class JokerCollapseAnimator(
    layoutManager: BoardLayout,
    val openStoneAnimation: StoneRemovalAnimator,
) : BaseAnimator(layoutManager) {
    fun animate(
        gameView: GameView,
        effectsView: EffectsView,
        alignerZ: DepthAligner,
        extraViewCache: ExtraViewPool,
        itemsToCollapse: List<HintViewItem>,
        itemsToRemove: List<FieldViewItem>,
        stoneToRemove: List<TrayStoneAnimationData>,
        onRemoveFromFieldCompletion: () -> Unit,
        onCollapseCompletion: () -> Unit
    ) {
        // A single count decides between the all-joker, mixed and no-joker branches below.
        val numJokers = itemsToCollapse.count { it.tile.isJoker }
        val containsJokers = numJokers > 0
        if (containsJokers) {
            // When any joker is present, joker decor is detached from every item in the group, not
            // only from the jokers.
            itemsToCollapse.forEach {
                gameView.detachExtraView(it, TileItem.ExtraViewType.JokerDecor)
            }
        }
        // With 3 items and 3 jokers the all-joker branch runs. With 3 items and 1 joker the mixed
        // branch runs.
        val allJokers = numJokers == itemsToCollapse.size

        if (allJokers) {
            // Every collapsing item is marked as held by an animation before the deferred action
            // is scheduled.
            itemsToCollapse.forEach { it.incrementAnimationHolders() }
            val jokerFlashes = itemsToCollapse.map { item ->
                effectsView.prepareJokerFlashView(
                    item.tileView.width
                ).apply {
                    visibility = View.VISIBLE
                    requestLayout()
                }
            }
            // A single lightning view serves the whole group and is sized from the first item's
            // tile width.
            val jokerLightning = effectsView.prepareJokerLightning(itemsToCollapse.first().tileView.width)
            jokerLightning.visibility = View.VISIBLE
            gameView.doOnNextLayoutSafe(
                effectsView,
                JokerAnimationAction(itemsToCollapse, jokerFlashes, this, jokerLightning, effectsView, onCollapseCompletion)
            )
        } else if (containsJokers) {


            val jokerTiles = itemsToCollapse.filter { it.tile.isJoker }
            // The !! holds here because this branch needs at least one joker but not all jokers,
            // so a non-joker exists.
            val convertTo = itemsToCollapse.firstOrNull { !it.tile.isJoker }!!.tile
                .copy(category = TileCategory.Regular)
            // Jokers, removed field items and the tray items of the stones all get a teleport
            // effect. Non-joker items from itemsToCollapse are left out.
            val tileItems = jokerTiles + itemsToRemove + stoneToRemove.map { it. trayItemView }

            tileItems.forEach { it.incrementAnimationHolders() }

            val tpSize = mutableListOf<ImageView>()
            // Each teleport view comes from the item's own map first, then from the pool, and only
            // otherwise is newly created.
            tileItems.forEach { item ->
                val extraView = item.extraViews[ExtraViewType.Teleport] as ImageView?
                    ?: ((extraViewCache.getExtraView(ExtraViewType.Teleport) as? ImageView)
                        ?.apply { requestLayoutForced() }
                        ?: ImageView(gameView.context).apply {
                            setImageResource(R.drawable.joker_teleport)
                            // A new view is 1.2 times the tile's measured width wide and 0.9142857
                            // of that tall. For example, width 100 gives 120 by 109.
                            val size = (item.tileView.measuredWidth * 1.2).toInt()
                            gameView.addView(this, ViewGroup.LayoutParams(size, (size * 0.9142857f).toInt()))
                        })
                        .also {
                            // Whatever its source, the view is aligned in depth to the item and
                            // stored back in the item's map, so later lookups find it.
                            alignerZ.alignExtraView(it, item.tileView, ExtraViewType.Teleport)
                            item.extraViews[ExtraViewType.Teleport] = it
                        }
                extraView.visibility = View.VISIBLE
                extraView.requestLayout()
                // tpSize lists the teleport views in the same order as tileItems.
                tpSize += extraView
            }

            val crushes = mutableListOf<Pair<HintViewItem, LottieAnimationView>>()
            stoneToRemove.forEach {
                val (trayItem, stoneState) = it

                (trayItem.extraViews[ExtraViewType.StoneDecor] as StoneDecorView?)
                    ?.also {
                    it.requestLayout()
                }
                // Each crush view is sized from the tray tile's width and built from the damage
                // the stone has received so far.
                val crush = effectsView.prepareStoneCrushView(stoneState.receivedDamage, trayItem.tileView.width)
                crush.visibility = View.VISIBLE
                crush.requestLayout()
                crushes += trayItem to crush
            }

            val gameViewCoords =
                gameView
            val effectViewCoords =
                effectsView


            // The view whose next layout triggers the action is gameView when no crush views were
            // readied, and effectsView otherwise.
            gameViewCoords.doOnNextLayoutSafe(
                if (crushes.isEmpty() ) gameViewCoords else effectViewCoords,
                TileTransformationAction(
                    tileItems,
                    stoneToRemove,
                    this,
                    gameView,
                    tpSize,
                    jokerTiles,
                    convertTo,
                    itemsToCollapse,
                    crushes,
                    effectsView,
                    onRemoveFromFieldCompletion,
                    onCollapseCompletion
                )
            )

        } else {
            // No jokers: each item collapses, and onCollapseCompletion runs once the whole set
            // ends.
            createCollapseSet(itemsToCollapse).apply {
                addListener(CallbackListener(onCollapseCompletion))
                itemsToCollapse.forEach { attachTo(it) }
                start()
            }
        }
    }

    companion object {
        fun createCollapseSet(itemsToCollapse: List<HintViewItem>) : AnimatorSet {
            val animators = itemsToCollapse
                .mapIndexed { index, item ->
                    buildCollapseAnimator(item.tileView).apply {
                        // Starts are staggered 25 ms per index, so the item at index 2 begins 50
                        // ms after the first.
                        startDelay = index * 25L
                    }
                }
            // playTogether starts all the animators at once, so only the per-item start delays
            // create the stagger.
            return AnimatorSet().apply { playTogether(animators) }
        }
    }
}
