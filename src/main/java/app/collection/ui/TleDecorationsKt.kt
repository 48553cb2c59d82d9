/*
 * Supplies per-theme drawables for flying decorations and the direction a ThemeRainView moves
 * them. getTleFlyingDecorations builds a new map on each call, with two drawables for each of
 * seven themes; a lookup for any other theme gives null.
 */
package app.collection.ui

import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.view.ThemeRainView
import tile.master.connect.matching.game.R

fun getTleFlyingDecorations(): Map<Theme, List<Int>> {
    return mapOf(
        Theme.Sweets to listOf(R.drawable.sweets_decor_1, R.drawable.sweets_decor_2),
        Theme.Magic to listOf(R.drawable.magic_decor_1, R.drawable.magic_decor_2),
        Theme.Chemistry to listOf(R.drawable.chemistry_decor_1, R.drawable.chemistry_decor_2),
        Theme.AdventEaster to listOf(R.drawable.tmp_advent_easter_decor_1, R.drawable.tmp_advent_easter_decor_2),
        Theme.AdventValentine to listOf(R.drawable.tmp_advent_valentine_decor_1, R.drawable.tmp_advent_valentine_decor_2),
        Theme.Lunar to listOf(R.drawable.tmp_tle_lunar_decor_1, R.drawable.tmp_tle_lunar_decor_2),
        Theme.Patrick to listOf(R.drawable.tmp_advent_patrick_decor_1, R.drawable.tmp_advent_patrick_decor_2),
    )
}

// Themes are matched by their ordinal.
fun Theme.getFlyingDecorationsDirection(): ThemeRainView.Direction = when (ordinal) {
    // Ordinals 4 and 34 fly bottom to top; every other theme, including themes with no decoration
    // entry, gets TOP_BOTTOM.
    4,
    34 -> ThemeRainView.Direction.BOTTOM_TOP
    else -> ThemeRainView.Direction.TOP_BOTTOM
}
