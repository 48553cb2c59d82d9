/*
 * Builds a solid-colour background Drawable for a theme by choosing a colour resource from the
 * theme's ordinal and resolving it through the given Context.
 */
package app.collection.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import app.util.getColorCompat

import com.jalralix.threetiles.theme.Theme

import tile.master.connect.matching.game.R

fun tleThemeBackground(theme: Theme?, context: Context): Drawable {
    // themes are matched by their ordinal
    val color = when (theme?.ordinal) {
        21,
        39,
        23,
        49,
        -> R.color.cotton_candy
        18, 53 -> R.color.dark_slate_blue
        19, 32 -> R.color.columbia_blue2
        31, 48 -> R.color.alice_blue
        45 -> R.color.dim_green
        40, 22 -> R.color.fern_green6
        41, 36, 43 -> R.color.pale_blue2
        42, 26 -> R.color.pale_gold
        33, 54 -> R.color.payne_gre2
        25, 51 -> R.color.blizzard_blue3
        44, 27 -> R.color.light_purple_mountain_majesty
        34, 52 -> R.color.blue_gray2
        35 -> R.color.blizzard_blue4
        46, 37 -> R.color.rose_taupe
        47, 30 -> R.color.pearl_aqua
        20 -> R.color.payne_grey
        38 -> R.color.wine
        else -> R.color.main_bg_color
    }
    // Each call creates a new ColorDrawable, so no drawable instance is shared between callers; a
    // null theme or unlisted ordinal resolves to main_bg_color.
    return ColorDrawable(context.getColorCompat(color))
}
