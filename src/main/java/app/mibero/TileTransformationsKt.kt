/*
 * Sets up a tile transformation for several items: it holds each item, prepares a flash view and a
 * mask view per item, swaps the tiles to their targets at once, and defers the animation to the
 * next layout pass of the game view. The flash and mask lists are built in item order, so index i
 * of each belongs to items[i].
 */
package app.mibero

import android.animation.Animator
import android.view.View
import app.tiles.requestLayoutForced
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import game.fieldview.TileItem
import tiles.isJoker
import tiles.isSecret

/**
 * Gives each item targetTiles[index], so targetTiles needs at least items.size entries. The
 * animation itself waits for the next layout; with onAnimators the caller plays it.
 */
fun animateItemsTransformations(
    items: List<TileItem>,
    targetTiles: List<Tile>,
    gameView: GameView,
    effectsView: EffectsView,
    completion: () -> Unit = {},
    onAnimators: ((List<Animator>) -> Unit)? = null
) {
    // Balanced by the decrement in TileTransformationAction.invoke.
    items.forEach { item -> item.incrementAnimationHolders() }

    val flashViews = items.map {item ->
        val targetSize = item.tileView.width
        // Secret tiles get the secret flash and all others the joker flash, both sized to the tile
        // view's current width.
        val flashView = if (item.tile.isSecret) {
            effectsView.prepareSecretFlashView(targetSize)
        } else {
            effectsView.prepareJokerFlashView(targetSize)
        }
        // Kept invisible until the animation stage makes use of it.
        flashView.visibility = View.INVISIBLE
        flashView.requestLayout()
        return@map flashView
    }

    val maskViews = items.map {item ->
        val maskView = gameView.addTileMaskView(item)
        maskView.visibility = View.VISIBLE
        maskView.alpha = 1f
        // Copying the tile view's translation places the mask on the tile's current position.
        maskView.translationX = item.tileView.translationX
        maskView.translationY = item.tileView.translationY
        maskView.requestLayoutForced()

        return@map maskView
    }

    items.forEachIndexed { index, item ->
        if (item.tile.isJoker) {
            gameView.detachExtraView(item, TileItem.ExtraViewType.JokerDecor)
        }
        // Tiles change now, before any animation runs; a short targetTiles list throws here.
        item.tile = targetTiles[index]
        item.tileView.tile = item.tile
    }

    // The animation work waits for the next layout, once the new views have been measured.
    gameView.doOnNextLayoutSafe(
        effectsView,
        TileTransformationLayout(items, maskViews, flashViews, gameView, effectsView, completion, onAnimators)
    )
}
