/*
 * Maps a nullable Theme to optional Android resource ids for the booster offer and notice UI: a
 * dialog title color, a notice color and an icon. Each function returns null for a null theme or
 * any theme it doesn't list, so callers must treat null as "no themed resource". The two color
 * functions match on the ordinal, so reordering the Theme enum changes which themes get which
 * color.
 */
package app.collection.ui

import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R

// Themes are matched by their ordinal.
fun tleBoosterOfferDialogTitleColorResId(theme: Theme?): Int? =
    when (theme?.ordinal) {
        44, 27 -> R.color.pastel_pink
        else -> null
    }

// Themes without a name here are matched by their ordinal.
fun tleBoostersNoticeColor(theme: Theme?): Int? =
    when (theme?.ordinal) {
        // Named themes come first; when takes the first matching branch, so a numbered ordinal
        // below that equals one of these would never be reached.
        Theme.Magic.ordinal -> R.color.luminous_lavender
        Theme.Sweets.ordinal -> R.color.cochonnet
        Theme.Chemistry.ordinal -> R.color.last_of_lettuce
        Theme.Lunar.ordinal -> R.color.candlelight_ivory
        Theme.AdventValentine.ordinal -> R.color.pale_violet_red
        Theme.AdventPatrick.ordinal, Theme.Patrick.ordinal -> R.color.fluorescent_orange
        Theme.AdventEaster.ordinal -> R.color.color_4
        // Ordinals 44 and 27 are the ones given a title color above, but here they get plum
        // instead of pastel_pink.
        44, 27 -> R.color.plum
        34, 52 -> R.color.electric_lavender2
        45 -> R.color.fern
        35, 46, 37, 18, 53 -> R.color.neon_carrot
        19 -> R.color.medium_sea_green2
        33, 54 -> R.color.mauve2
        47, 30 -> R.color.yellow_green
        26, 42 -> R.color.color_13
        48 -> R.color.radical_red
        36 -> R.color.color_5
        50 -> R.color.mustard
        43 -> R.color.wondrous_wisteria
        25, 51 -> R.color.sailor_moon
        else -> null
    }

/**
 * Matches enum constants directly, so unlike the two color functions it does not depend on the
 * Theme ordering.
 */
fun tleBoostersNoticeIcon(theme: Theme?): Int? =
    when (theme) {
        Theme.Magic -> R.drawable.tle_magic_boosters_notice
        Theme.Sweets -> R.drawable.tle_sweets_boosters_notice
        Theme.Chemistry -> R.drawable.tle_chemistry_boosters_notice
        Theme.Lunar -> R.drawable.tmp_tle_lunar_boosters_notice
        Theme.AdventValentine -> R.drawable.tmp_advent_valentine_boosters_notice
        Theme.AdventPatrick, Theme.Patrick -> R.drawable.tmp_advent_patrick_boosters_notice
        Theme.AdventEaster -> R.drawable.tmp_advent_easter_boosters_notice
        else -> null
    }
