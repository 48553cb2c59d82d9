package com.jalralix.threetiles.view

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

/**
 * Themes paired on one line share a background; any unlisted theme uses main_bg_color.
 */
fun Theme.bgColorResId(): Int {
    return when (this) {
        Theme.ALICE_BLUE, Theme.NOIR_AND_GOLD -> R.color.alice_blue
        Theme.OXFORD_BLUE -> R.color.oxford_blue
        Theme.LAVENDER_BLUSH, Theme.YELLOW_AND_WHITE -> R.color.lavender_blush
        else -> R.color.main_bg_color
    }
}
