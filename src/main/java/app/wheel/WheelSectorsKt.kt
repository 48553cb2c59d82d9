/*
 * Chooses the three sector color resources for one wheel item, based on the wheel type. Gray
 * wheels color bankrupt items red and alternate yellow and blue by tile parity, and then use taupe
 * gray for the border of each of these sets. Golden wheels use one golden set for every item. Any
 * other type, null included, colors boosters by their BoosterType and all other items yellow.
 */
package app.wheel

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.wheel.BankruptWheelItem
import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItem
import tile.master.connect.matching.game.R

/**
 * The receiver is nullable, so the function can be called on a null WheelType, which falls to the
 * else branch.
 */
fun WheelType?.getSectorColors(item: WheelItem, tileNumber: Int): SectorColors {
    return when (this) {
        // The copy after this if expression replaces the border of all three Gray sets, so the
        // wheel red, yellow and blue border ids listed here never reach the caller.
        WheelType.Gray -> if (item is BankruptWheelItem) {
            SectorColors(
                R.color.wheel_red_sector,
                R.color.wheel_red_sector_decor,
                R.color.wheel_red_sector_border
            )
        } else {
            // Even tiles are yellow and odd tiles blue: tile 4 gives yellow and tile 3 blue. A
            // negative odd number gives -1 here, so it also falls to blue.
            if (tileNumber % 2 == 0){
                SectorColors(
                    R.color.wheel_yellow_sector,
                    R.color.wheel_yellow_sector_decor,
                    R.color.wheel_yellow_sector_border
                )
            } else {
                SectorColors(
                    R.color.wheel_blue_sector,
                    R.color.wheel_blue_sector_decor,
                    R.color.wheel_blue_sector_border
                )
            }
        }.copy(
            sectorBorderColorResId = R.color.taupe_gray
        )
        // The Golden branch ignores both the item and tileNumber.
        WheelType.Golden -> SectorColors(
            R.color.golden_wheel_sector,
            R.color.golden_wheel_sector_decor,
            R.color.golden_wheel_sector_border
        )
        else -> when (item) {
            is BoosterWheelItem -> {
                // This when lists every BoosterType with no else, so a new enum value needs its
                // own color set here.
                when (item.type) {
                    BoosterType.UNDO -> SectorColors(
                        R.color.wheel_undo_sector,
                        R.color.wheel_undo_sector_decor,
                        R.color.wheel_undo_sector_border
                    )
                    BoosterType.SHUFFLE -> SectorColors(
                        R.color.wheel_shuffle_sector,
                        R.color.wheel_shuffle_sector_decor,
                        R.color.wheel_shuffle_sector_border
                    )
                    BoosterType.REVIVE -> SectorColors(
                        R.color.wheel_revive_sector,
                        R.color.wheel_revive_sector_decor,
                        R.color.wheel_revive_sector_border
                    )
                    BoosterType.HINT -> SectorColors(
                        R.color.wheel_hint_sector,
                        R.color.wheel_hint_sector_decor,
                        R.color.wheel_hint_sector_border
                    )
                    BoosterType.EXTRA_CELL -> SectorColors(
                        R.color.wheel_cell_sector,
                        R.color.wheel_cell_sector_decor,
                        R.color.wheel_cell_sector_border
                    )
                }
            }
            else -> SectorColors(
                R.color.wheel_yellow_sector,
                R.color.wheel_yellow_sector_decor,
                R.color.wheel_yellow_sector_border
            )
        }
    }
}
