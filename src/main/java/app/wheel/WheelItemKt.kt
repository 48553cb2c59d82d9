/*
 * Maps a wheel item to drawable resource ids for the wheel screen. Booster items choose by their
 * BoosterType. getCheckmarkResId lets the golden flag take precedence over the type and falls back
 * to the green mark for items that are not boosters. getIconResId gives bankrupt items their own
 * icon and returns 0 for items that are neither boosters nor bankrupt.
 */
package app.wheel

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.wheel.BankruptWheelItem
import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItem
import tile.master.connect.matching.game.R

// Amount of a booster item, -1 for any other item.
private fun getAmount(item: WheelItem): Int {
    return if (item is BoosterWheelItem) item.amount else -1
}

fun WheelItem.getCheckmarkResId(): Int {
    val id = if (this is BoosterWheelItem) {
        when {
            // A golden booster gets the gold mark whatever its type.
            isGolden -> R.drawable.ic_gold_mark
            else -> when (type) {
                BoosterType.REVIVE -> R.drawable.ic_red_mark
                BoosterType.HINT -> R.drawable.ic_yellow_mark
                BoosterType.SHUFFLE -> R.drawable.ic_blue_mark
                BoosterType.UNDO -> R.drawable.ic_green_mark
                // HINT and EXTRA_CELL share the yellow mark.
                BoosterType.EXTRA_CELL -> R.drawable.ic_yellow_mark
            }
        }
    } else {
        R.drawable.ic_green_mark
    }
    return id
}

fun WheelItem.getIconResId(): Int {
    return if (this is BoosterWheelItem) {
        // This when has no else, so adding a BoosterType value needs a new branch here before the
        // code compiles.
        when (type) {
            BoosterType.REVIVE -> R.drawable.revive_brick
            BoosterType.HINT -> R.drawable.hint_brick
            BoosterType.SHUFFLE -> R.drawable.shuffle_brick
            BoosterType.UNDO -> R.drawable.undo_brick
            BoosterType.EXTRA_CELL -> R.drawable.add_cell_brick
        }
    } else if (this is BankruptWheelItem) {
        R.drawable.ic_wheel_bankrupt
    } else {
        // 0 is never a valid Android resource id, so it stands for no icon.
        0
    }
}
