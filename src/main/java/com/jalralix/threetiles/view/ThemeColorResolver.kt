package com.jalralix.threetiles.view

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

/**
 * The background colour of a theme that has no picture background of its own. The colour themes
 * this once listed (alice blue, oxford blue, lavender blush...) are no Theme of this version, so
 * every theme uses main_bg_color.
 */
fun Theme.bgColorResId(): Int {
    return when (this) {
        else -> R.color.main_bg_color
    }
}
