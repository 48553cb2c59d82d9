/*
 * Handles stone damage and stone tiles in the tray. A stone opens once receivedDamage reaches
 * damageToOpen. makeDamage and revertDamage return copies, which callers must assign back to the
 * tile. removeStonesFromTray edits the live tray items in place and records one animation change
 * for each item that had a stone state.
 */
package game.rules

import app.game.model.GameState
import app.game.model.TrayItem
import app.game.model.TrayItemStoneAnimationChange
import app.game.model.TrayStoneAnimationData
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.vm.state.StoneState
import game.fieldview.HintViewItem
import tiles.TileCategory
import tiles.isStone

internal val StoneState.isDamaged get() = receivedDamage > initialDmg

internal val StoneState.isDestroyed get() = receivedDamage >= damageToOpen

/**
 * Damage is capped at damageToOpen: received 3 plus damage 2 with damageToOpen 4 gives 4, not 5.
 */
internal fun StoneState.makeDamage(
    damage: Int = 1
): StoneState =
    copy(
        receivedDamage = minOf(damageToOpen, receivedDamage + damage),
        damageToOpen = damageToOpen
    )

/**
 * Builds a TrayStoneAnimationData for each animation change whose trayItemId matches
 * an item in [tray]; changes without a matching item are skipped.
 */
fun List<TrayItemStoneAnimationChange>.mapToAnimationData(
    tray: List<HintViewItem>
): List<TrayStoneAnimationData> {
    return mapNotNull {
        tray.find { hintViewItem -> hintViewItem.id == it.trayItemId }?.run {
            TrayStoneAnimationData(trayItemView = this, stoneState = it.stoneState)
        }
    }
}

fun Tile.notStoneOrAlreadyDestroyed(): Boolean {
    // Reads as not stone, or destroyed with no jokerTripleId, so a stone whose stoneState is null
    // returns false.
    return !isStone ||
        (stoneState?.isDestroyed == true) && stoneState?.jokerTripleId == null
}

fun GameState.removeStonesFromTray(
    trayStones: List<TrayItem>,
    trayAnimations: MutableList<TrayItemStoneAnimationChange>
): List<TrayItem> = trayStones
    .map { tray.indexOf(tray.firstOrNull { item -> item.id == it.id }) }
    .map {
        tray[it].tile.category = TileCategory.Regular

        // The animation shows the stone fully damaged, and items with no stoneState add no entry.
        tray[it].tile.stoneState?.let { stoneState ->
            trayAnimations += TrayItemStoneAnimationChange(
                trayItemId = tray[it].id,
                stoneState = stoneState.copy(receivedDamage = stoneState.damageToOpen)
            )
        }

        // The state is cleared only after the animation has taken its copy.
        tray[it].tile.stoneState = null

        tray[it]
    }

/**
 * Lowers receivedDamage by one, but never below zero.
 */
internal fun StoneState.revertDamage() = copy(
    receivedDamage = (receivedDamage - 1).coerceAtLeast(0),
    damageToOpen = damageToOpen
)
